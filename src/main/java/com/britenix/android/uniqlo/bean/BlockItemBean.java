/*
 * Holds one block's id, title, tap target fields, two picture addresses, picture size and update
 * time, all as Strings that start null.
 */
package com.britenix.android.uniqlo.bean;

/**
 * One home/mall block. imgWidth and imgHeight are numbers kept as text; type, appId, content and
 * title say what a tap opens.
 */
public class BlockItemBean {
	private String itemId;
	/**
	 * MallListAdapter also sets title as the image's content description.
	 */
	private String title;
	private String type;
	private String appId;
	private String content;
	private String imgUrl;
	private String smallUrl;
	/**
	 * MallListAdapter parses imgWidth and imgHeight and sets the image height to imgHeight *
	 * rowWidth / imgWidth; for example "750" and "300" on a 1068 px row give 300 * 1068 / 750 =
	 * 427 px, while a non-number or zero in either leaves the image at its own height.
	 */
	private String imgWidth;
	private String imgHeight;
	private String updateTime;

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getSmallUrl() {
		return smallUrl;
	}

	public void setSmallUrl(String smallUrl) {
		this.smallUrl = smallUrl;
	}

	public String getImgWidth() {
		return imgWidth;
	}

	public void setImgWidth(String imgWidth) {
		this.imgWidth = imgWidth;
	}

	public String getImgHeight() {
		return imgHeight;
	}

	public void setImgHeight(String imgHeight) {
		this.imgHeight = imgHeight;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
}

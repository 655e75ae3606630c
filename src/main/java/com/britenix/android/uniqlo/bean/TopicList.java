/*
 * Holds one banner as four text fields: a type, title, content and image url.
 */
package com.britenix.android.uniqlo.bean;

/**
 * One topic banner: type and itemContent say what a tap opens.
 */
public class TopicList {
	private String type;
	private String title;
	/**
	 * The meaning of this text depends on type, and this class does not check the two against each
	 * other.
	 */
	private String itemContent;
	private String imgUrl;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getItemContent() {
		return itemContent;
	}

	public void setItemContent(String itemContent) {
		this.itemContent = itemContent;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
}

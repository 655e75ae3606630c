/*
 * Holds one event row's name, picture address and size, the page to open and its kind, all as
 * Strings that start null.
 */
package com.britenix.android.uniqlo.bean;

/**
 * One event row. imgWidth and imgHeight are numbers kept as text; isWXactivity "0" means a plain
 * web page.
 */
public class ActivityListItemBean {
	private String name;
	private String imgUrl;
	/**
	 * Text, not int, so a value that is not a number only fails where a caller parses it; neither
	 * size is checked here.
	 */
	private String imgWidth;
	private String imgHeight;
	private String webUrl;
	/**
	 * Only the value "0" has a stated meaning; other values are passed through unchanged.
	 */
	private String isWXactivity;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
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

	public String getWebUrl() {
		return webUrl;
	}

	public void setWebUrl(String webUrl) {
		this.webUrl = webUrl;
	}

	public String getIsWXactivity() {
		return isWXactivity;
	}

	public void setIsWXactivity(String isWXactivity) {
		this.isWXactivity = isWXactivity;
	}
}

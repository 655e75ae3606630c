/*
 * Holds one fitting index entry: its kind, name, picture with size as text, and a web address, all
 * Strings starting null.
 */
package com.britenix.android.uniqlo.bean;

/**
 * One fitting index entry. type "0" opens the model list, "1" the web page at webSite.
 */
public class AdaptIndexItemBean {
	/**
	 * Compared as text; values other than "0" and "1" carry no meaning in this class.
	 */
	private String type;
	private String name;
	private String imgUrl;
	private String imgWidth;
	private String imgHeight;
	/**
	 * Read for type "1"; nothing here requires it for other types.
	 */
	private String webSite;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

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

	public String getWebSite() {
		return webSite;
	}

	public void setWebSite(String webSite) {
		this.webSite = webSite;
	}
}

/*
 * Holds one entry of a model list as five text fields: an id, an image url, its width and height,
 * and a count. No field is parsed here.
 */
package com.britenix.android.uniqlo.bean;

import java.io.Serializable;

/**
 * One fitting model; Serializable because the list goes to the detail screen in an Intent.
 */
public class ModelItemBean implements Serializable {
	/**
	 * Fixed at 1, so Java serialization still reads stored objects after compatible field changes;
	 * every field is a String, which is Serializable itself.
	 */
	private static final long serialVersionUID = 1L;
	private String adaptId;
	private String imgUrl;
	/**
	 * Width and height are text, so a ratio needs both parsed first; Integer.parseInt on null or
	 * empty text throws NumberFormatException.
	 */
	private String imgWidth;
	private String imgHeight;
	private String voletNum;

	public String getAdaptId() {
		return adaptId;
	}

	public void setAdaptId(String adaptId) {
		this.adaptId = adaptId;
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

	public String getVoletNum() {
		return voletNum;
	}

	public void setVoletNum(String voletNum) {
		this.voletNum = voletNum;
	}
}

/*
 * Holds one event's reply status, message, title and picture address as plain Strings; each getter
 * returns the field as stored, null until set.
 */
package com.britenix.android.uniqlo.bean;

/**
 * One event's details; image is the picture address shown in a web view.
 */
public class ActivityDetailsBean {
	/**
	 * Status text of the reply; its values are not checked here.
	 */
	private String result;
	private String message;
	private String title;
	private String image;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}
}

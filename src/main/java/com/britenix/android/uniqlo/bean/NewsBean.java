/*
 * Carries a reply of result and message with an array of NewsList entries; the getter returns the
 * stored array itself, and the setter keeps the reference it is given.
 */
package com.britenix.android.uniqlo.bean;

/**
 * News reply; newsList starts empty.
 */
public class NewsBean {
	private String result;
	private String message;
	private NewsList[] newsList = new NewsList[0];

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

	public NewsList[] getNewsList() {
		return newsList;
	}

	public void setNewsList(NewsList[] newsList) {
		this.newsList = newsList;
	}
}

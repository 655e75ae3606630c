/*
 * Holds a shopping-guides reply as the result and message strings plus an array of HandbookList
 * entries, each reached through plain getters and setters.
 */
package com.britenix.android.uniqlo.bean;

/**
 * Shopping guides reply; handbookList starts empty.
 */
public class UserGuiderBean {
	private String result;
	private String message;
	/**
	 * A zero-length array lets callers loop over the list without a null check, unless
	 * setHandbookList is later given null.
	 */
	private HandbookList[] handbookList = new HandbookList[0];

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

	public HandbookList[] getHandbookList() {
		return handbookList;
	}

	public void setHandbookList(HandbookList[] handbookList) {
		this.handbookList = handbookList;
	}
}

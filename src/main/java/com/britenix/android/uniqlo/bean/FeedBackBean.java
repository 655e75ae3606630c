/*
 * Holds a reply's two text fields, result and message, set and read through plain accessors with
 * no checks.
 */
package com.britenix.android.uniqlo.bean;

/**
 * Feedback reply.
 */
public class FeedBackBean {
	private String result;
	private String message;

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
}

/*
 * Holds only a reply's result and message as text, with accessors that store and return them
 * unchanged.
 */
package com.britenix.android.uniqlo.bean;

/**
 * Subscription reply.
 */
public class SubscriptionBean {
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

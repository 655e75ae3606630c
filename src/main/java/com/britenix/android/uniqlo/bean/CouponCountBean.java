/*
 * Holds a coupon count reply's status and message as Strings; it has no count field of its own.
 */
package com.britenix.android.uniqlo.bean;

/**
 * Reply of a coupon use count.
 */
public class CouponCountBean {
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

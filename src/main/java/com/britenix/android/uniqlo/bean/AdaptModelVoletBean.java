package com.britenix.android.uniqlo.bean;

/**
 * Vote (like) reply for a fitting model.
 */
public class AdaptModelVoletBean {
	private String result;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}
}

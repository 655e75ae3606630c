/*
 * Carries the fitting index reply: status, message and its entries.
 */
package com.britenix.android.uniqlo.bean;

/**
 * Fitting index reply; adaptList starts empty.
 */
public class AdaptIndexBean {
	private String result;
	private String message;
	/**
	 * Zero-length at start, so an unset list reads as no entries; the getter hands out this array
	 * itself.
	 */
	private AdaptIndexItemBean[] adaptList = new AdaptIndexItemBean[0];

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

	public AdaptIndexItemBean[] getAdaptList() {
		return adaptList;
	}

	public void setAdaptList(AdaptIndexItemBean[] adaptList) {
		this.adaptList = adaptList;
	}
}

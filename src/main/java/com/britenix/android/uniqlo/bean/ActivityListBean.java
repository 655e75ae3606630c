/*
 * Carries an event list reply: status, message and the rows.
 */
package com.britenix.android.uniqlo.bean;

/**
 * Event list reply; hdList starts empty.
 */
public class ActivityListBean {
	private String result;
	private String message;
	/**
	 * Zero-length rather than null, so callers can read its length unless setHdList(null) is
	 * called; the getter returns this array itself.
	 */
	private ActivityListItemBean[] hdList = new ActivityListItemBean[0];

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

	public ActivityListItemBean[] getHdList() {
		return hdList;
	}

	public void setHdList(ActivityListItemBean[] hdList) {
		this.hdList = hdList;
	}
}

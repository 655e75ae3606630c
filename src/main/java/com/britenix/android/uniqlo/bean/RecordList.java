/*
 * Carries a reply of result and message with an array of Record; getList() returns the stored
 * array itself, so edits to it show in later reads.
 */
package com.britenix.android.uniqlo.bean;

/**
 * Lottery records reply; list starts empty.
 */
public class RecordList {
	private String result;
	private String message;
	private Record[] list = new Record[0];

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

	public Record[] getList() {
		return list;
	}

	public void setList(Record[] list) {
		this.list = list;
	}
}

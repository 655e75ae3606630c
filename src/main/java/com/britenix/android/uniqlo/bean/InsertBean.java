package com.britenix.android.uniqlo.bean;

/**
 * A page id and its kind, as written to the notice database.
 */
public class InsertBean {
	private String id;
	private String type;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}

package com.britenix.android.uniqlo.bean;

/**
 * Id of a news page that start data reports as new.
 */
public class NewPageIDs {
	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}

package com.britenix.android.uniqlo.bean;

/**
 * Id of a mall page that start data reports as new.
 */
public class ShopPageIDs {
	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}

package com.britenix.android.uniqlo.bean;

/**
 * Id of a coupon page that start data reports as new.
 */
public class CouponPageIDs {
	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}

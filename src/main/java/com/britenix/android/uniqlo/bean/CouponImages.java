/*
 * Holds one coupon image string behind a getter and setter; CouponList keeps an array of these.
 */
package com.britenix.android.uniqlo.bean;

public class CouponImages{
	private String couponImage;

	public String getCouponImage() {
		return couponImage;
	}

	public void setCouponImage(String couponImage) {
		this.couponImage = couponImage;
	}
}

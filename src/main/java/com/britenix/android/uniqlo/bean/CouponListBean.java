/*
 * Carries a coupon list reply: status, message, the banner page address and the coupon rows.
 */
package com.britenix.android.uniqlo.bean;

/**
 * Coupon list reply; couponList starts empty, couponTopUrl is the banner page.
 */
public class CouponListBean {
	private String result;
	private String message;
	private String couponTopUrl;
	/**
	 * Zero-length at start, so a reply without coupons reads as empty; couponTopUrl has no default
	 * and stays null until set.
	 */
	private CouponList[] couponList = new CouponList[0];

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

	public String getCouponTopUrl() {
		return couponTopUrl;
	}

	public void setCouponTopUrl(String couponTopUrl) {
		this.couponTopUrl = couponTopUrl;
	}

	public CouponList[] getCouponList() {
		return couponList;
	}

	public void setCouponList(CouponList[] couponList) {
		this.couponList = couponList;
	}
}

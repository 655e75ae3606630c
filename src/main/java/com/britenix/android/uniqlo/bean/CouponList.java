/*
 * Getter and setter holder for one coupon: id, title, style, type, couponBount, useBount, amount,
 * images, detail image, state, start and end times, three share fields, and couponImageNew. Every
 * value is kept as a string except the CouponImages array. Nothing here parses or checks any
 * value, so callers convert amounts and times themselves.
 */
package com.britenix.android.uniqlo.bean;

public class CouponList {
	/**
	 * Each field except couponImages defaults to null, so callers must handle a missing id, title,
	 * state or time.
	 */
	private String couponId;
	private String couponTitle;
	private String couponStyle;
	private String couponType;
	private String couponBount;
	private String useBount;
	private String couponAmount;
	/**
	 * Starts as a zero-length array, so getCouponImages returns no entries rather than null until
	 * a setter changes it.
	 */
	private CouponImages[] couponImages = new CouponImages[0];
	private String couponDetailImage;
	private String couponState;
	/**
	 * Start and end times are plain strings; nothing here checks their format or that the start
	 * comes before the end.
	 */
	private String couponStartTime;
	private String couponEndTime;
	/**
	 * The share image, content and URL are stored independently; this class does not require them
	 * to be set together.
	 */
	private String couponShareImage;
	private String couponShareContent;
	private String couponShareUrl;
	private String couponImageNew;
	public String getCouponImageNew() {
		return couponImageNew;
	}

	public void setCouponImageNew(String couponImageNew) {
		this.couponImageNew = couponImageNew;
	}

	public String getCouponId() {
		return couponId;
	}

	public void setCouponId(String couponId) {
		this.couponId = couponId;
	}

	public String getCouponTitle() {
		return couponTitle;
	}

	public void setCouponTitle(String couponTitle) {
		this.couponTitle = couponTitle;
	}

	public String getCouponStyle() {
		return couponStyle;
	}

	public void setCouponStyle(String couponStyle) {
		this.couponStyle = couponStyle;
	}

	public String getCouponType() {
		return couponType;
	}

	public void setCouponType(String couponType) {
		this.couponType = couponType;
	}

	public String getCouponBount() {
		return couponBount;
	}

	public void setCouponBount(String couponBount) {
		this.couponBount = couponBount;
	}

	public String getUseBount() {
		return useBount;
	}

	public void setUseBount(String useBount) {
		this.useBount = useBount;
	}

	public String getCouponAmount() {
		return couponAmount;
	}

	public void setCouponAmount(String couponAmount) {
		this.couponAmount = couponAmount;
	}

	public CouponImages[] getCouponImages() {
		return couponImages;
	}

	/**
	 * Keeps the caller's array itself, so later changes to it show through getCouponImages, and
	 * passing null removes the empty-array default.
	 */
	public void setCouponImages(CouponImages[] couponImages) {
		this.couponImages = couponImages;
	}

	public String getCouponDetailImage() {
		return couponDetailImage;
	}

	public void setCouponDetailImage(String couponDetailImage) {
		this.couponDetailImage = couponDetailImage;
	}

	public String getCouponState() {
		return couponState;
	}

	public void setCouponState(String couponState) {
		this.couponState = couponState;
	}

	public String getCouponStartTime() {
		return couponStartTime;
	}

	public void setCouponStartTime(String couponStartTime) {
		this.couponStartTime = couponStartTime;
	}

	public String getCouponEndTime() {
		return couponEndTime;
	}

	public void setCouponEndTime(String couponEndTime) {
		this.couponEndTime = couponEndTime;
	}

	public String getCouponShareImage() {
		return couponShareImage;
	}

	public void setCouponShareImage(String couponShareImage) {
		this.couponShareImage = couponShareImage;
	}

	public String getCouponShareContent() {
		return couponShareContent;
	}

	public void setCouponShareContent(String couponShareContent) {
		this.couponShareContent = couponShareContent;
	}

	public String getCouponShareUrl() {
		return couponShareUrl;
	}

	public void setCouponShareUrl(String couponShareUrl) {
		this.couponShareUrl = couponShareUrl;
	}

}

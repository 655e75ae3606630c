package com.britenix.android.uniqlo.bean;

/**
 * One sign-in gift. The fields are public and also have accessors; position is a number kept as
 * text.
 */
public class GiftList {
	public String giftId;
	public String position;
	public String icon;

	public String getGiftId() {
		return giftId;
	}

	public void setGiftId(String giftId) {
		this.giftId = giftId;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}
}

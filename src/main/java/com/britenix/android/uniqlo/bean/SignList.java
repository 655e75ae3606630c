package com.britenix.android.uniqlo.bean;

/**
 * One day of the sign-in record. signId is public and also has accessors.
 */
public class SignList {
	public String signId;
	private String isLottery;

	public String getSignId() {
		return signId;
	}

	public void setSignId(String signId) {
		this.signId = signId;
	}

	public String getIsLottery() {
		return isLottery;
	}

	public void setIsLottery(String isLottery) {
		this.isLottery = isLottery;
	}
}

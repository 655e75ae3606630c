package com.britenix.android.uniqlo.bean;

/**
 * Common reply: result and message, plus code (a sent validation code), userInfo (after a profile
 * edit), hasLottery and signId (after a sign-in).
 */
public class CommonBean {
	private String result;
	private String message;
	private String code;
	private String hasLottery;
	private String signId;
	private UserInfoBean userInfo;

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

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getHasLottery() {
		return hasLottery;
	}

	public void setHasLottery(String hasLottery) {
		this.hasLottery = hasLottery;
	}

	public String getSignId() {
		return signId;
	}

	public void setSignId(String signId) {
		this.signId = signId;
	}

	public UserInfoBean getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfoBean userInfo) {
		this.userInfo = userInfo;
	}
}

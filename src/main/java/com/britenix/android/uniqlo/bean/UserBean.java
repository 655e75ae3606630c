/*
 * Plain holder for one server reply, with the result and message strings beside the favourites
 * count and a nested UserInfoBean. Each field has its own getter and setter that store and return
 * it with no checks.
 */
package com.britenix.android.uniqlo.bean;

/**
 * Login, register and user info reply: the profile and the favourites count.
 */
public class UserBean {
	private String result;
	private String message;
	/**
	 * The count is kept as a String, so a caller must parse it before doing arithmetic on it.
	 */
	private String collectNum;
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

	public String getCollectNum() {
		return collectNum;
	}

	public void setCollectNum(String collectNum) {
		this.collectNum = collectNum;
	}

	public UserInfoBean getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfoBean userInfo) {
		this.userInfo = userInfo;
	}
}

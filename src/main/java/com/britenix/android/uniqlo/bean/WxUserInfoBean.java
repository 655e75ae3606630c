/*
 * Holds the openid, unionid and nickname from the WeChat user info step as plain strings, each
 * with its own getter and setter.
 */
package com.britenix.android.uniqlo.bean;

/**
 * User info reply of the WeChat sign-in.
 */
public class WxUserInfoBean {
	private String openid;
	private String unionid;
	private String nickname;

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public String getUnionid() {
		return unionid;
	}

	public void setUnionid(String unionid) {
		this.unionid = unionid;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
}

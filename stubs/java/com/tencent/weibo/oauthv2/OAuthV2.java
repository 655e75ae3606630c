package com.tencent.weibo.oauthv2;

/** Stand-in for the Tencent Weibo SDK: an OAuth 2 token holder (not the real SDK); the stand-ins never fill it. */
public class OAuthV2 {
	private String accessToken, expiresIn, openid, openkey, authorizeCode;

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getExpiresIn() {
		return expiresIn;
	}

	public void setExpiresIn(String expiresIn) {
		this.expiresIn = expiresIn;
	}

	public String getOpenid() {
		return openid;
	}

	public String getOpenkey() {
		return openkey;
	}

	public String getAuthorizeCode() {
		return authorizeCode;
	}
}

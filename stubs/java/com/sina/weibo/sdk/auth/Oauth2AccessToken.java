package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

/**
 * Stand-in for the Sina Weibo SDK: an access token read from a sign-in result (not the real SDK).
 * The stand-in sign-in never completes, so none is made from a real login.
 */
public class Oauth2AccessToken {
	private String uid, token;
	private long expiresTime;

	/** Reads "uid", "access_token" and "expires_in" (seconds from now). */
	public static Oauth2AccessToken parseAccessToken(Bundle values) {
		Oauth2AccessToken t = new Oauth2AccessToken();
		if (values != null) {
			t.uid = values.getString("uid");
			t.token = values.getString("access_token");
			try {
				t.expiresTime = System.currentTimeMillis() + Long.parseLong(values.getString("expires_in")) * 1000;
			} catch (NumberFormatException e) {
				t.expiresTime = 0;
			}
		}
		return t;
	}

	public boolean isSessionValid() {
		return !TextUtils.isEmpty(token) && System.currentTimeMillis() < expiresTime;
	}

	public String getUid() {
		return uid;
	}

	public String getToken() {
		return token;
	}

	public long getExpiresTime() {
		return expiresTime;
	}
}

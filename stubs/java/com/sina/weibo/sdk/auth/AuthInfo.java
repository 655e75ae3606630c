package com.sina.weibo.sdk.auth;

import android.content.Context;

/** Stand-in for the Sina Weibo SDK: the app's Weibo key, redirect address and scope (not the real SDK). */
public class AuthInfo {
	final String appKey, redirectUrl, scope;

	public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
		this.appKey = appKey;
		this.redirectUrl = redirectUrl;
		this.scope = scope;
	}
}

package com.sina.weibo.sdk.auth;

import android.content.Context;

/** Stand-in for the Sina Weibo SDK: the app's Weibo key, redirect address and scope (not the real SDK); the stand-in sign-in needs none of them. */
public class AuthInfo {
	public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
	}
}

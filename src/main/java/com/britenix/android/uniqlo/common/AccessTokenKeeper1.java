/*
 * Writes the Weibo uid, token and expiry time into a private preferences file named sina_token.
 */
package com.britenix.android.uniqlo.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * 保存新浪微博授权得到的 Token 到 SharedPreferences。
 */
public class AccessTokenKeeper1 {
	private static final String PREFERENCES_NAME = "sina_token";

	public static void writeAccessToken(Context context, Oauth2AccessToken token) {
		// A null context or token returns without writing, so earlier saved values stay in place.
		if (context == null || token == null) {
			return;
		}
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES_NAME,
				Context.MODE_PRIVATE).edit();
		editor.putString("uid", token.getUid());
		editor.putString("access_token", token.getToken());
		editor.putLong("expires_in", token.getExpiresTime());
		// commit writes synchronously on the calling thread before returning.
		editor.commit();
	}
}

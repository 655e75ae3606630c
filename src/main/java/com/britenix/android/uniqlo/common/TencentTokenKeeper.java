package com.britenix.android.uniqlo.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.weibo.oauthv2.OAuthV2;

public class TencentTokenKeeper {
	private static final String PREFERENCES_NAME = "tencent_token";

	public static void keepAccessToken(Context context, OAuthV2 token) {
		// Every method here must open the same file with the same name and mode to see the same
		// values.
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME,
				Context.MODE_APPEND);

		SharedPreferences.Editor editor = pref.edit();
		editor.putString("token", token.getAccessToken());
		// Stored as the time the token expires: now plus getExpiresIn(), which isSessionValid later
		// compares with the clock.
		editor.putString("expiresTime", String.valueOf(System.currentTimeMillis()
				+ Long.parseLong(token.getExpiresIn())));
		editor.putString("openid", token.getOpenid());
		editor.putString("openkey", token.getOpenkey());
		editor.putString("authorizeCode", token.getAuthorizeCode());
		editor.commit();
	}

	/**
	 * Returns true when either argument is null or empty, or when expiresIn, the expiry time that
	 * keepAccessToken stored, has passed. A time still ahead gives false. A non-numeric value
	 * throws NumberFormatException.
	 */
	public static boolean isSessionValid(String token, String expiresIn) {
		long mExpiresTime;
		if (token != null && !"".equals(token) && expiresIn != null
				&& !"".equals(expiresIn)) {
			mExpiresTime = Long.parseLong(expiresIn);
			if (System.currentTimeMillis() < mExpiresTime) {
				return false;
			}
		}
		return true;
	}

	public static void clear(Context context) {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME,
				Context.MODE_APPEND);
		SharedPreferences.Editor editor = pref.edit();
		// This removes every stored field, including openid, openkey and authorizeCode.
		editor.clear();
		editor.commit();
	}

	public static OAuthV2 readAccessToken(Context context) {
		OAuthV2 token = new OAuthV2();
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME,
				Context.MODE_APPEND);
		// Only the token and expiry are restored. The other three stored fields are not read back
		// here.
		token.setAccessToken(pref.getString("token", ""));
		token.setExpiresIn(pref.getString("expiresTime", ""));
		return token;
	}

}

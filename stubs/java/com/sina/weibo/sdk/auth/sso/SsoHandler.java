package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

/** Stand-in for the Sina Weibo SDK's sign-in (not the real SDK): there is no Weibo sign-in, so it reports that the user cancelled. */
public class SsoHandler {
	public SsoHandler(Activity activity, AuthInfo authInfo) {
	}

	public void authorizeWeb(WeiboAuthListener listener) {
		listener.onCancel();
	}
}

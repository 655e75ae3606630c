package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the QQ SDK (not the real SDK): there is no QQ sign-in, so the session is never
 * valid and login() reports that the user cancelled.
 */
public class Tencent {
	private Tencent() {
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public boolean isSessionValid() {
		return false;
	}

	public void login(Activity activity, String scope, IUiListener listener) {
		listener.onCancel();
	}

	/** No session, so no token. */
	public Object getQQToken() {
		return null;
	}

	public void setAccessToken(String token, String expiresIn) {
	}

	public void setOpenId(String openId) {
	}
}

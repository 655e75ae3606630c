package com.tencent.connect;

import android.content.Context;

import com.tencent.tauth.IUiListener;

/** Stand-in for the QQ SDK's user info request (not the real SDK): with no sign-in it reports a cancel. */
public class UserInfo {
	public UserInfo(Context context, Object token) {
	}

	public void getUserInfo(IUiListener listener) {
		listener.onCancel();
	}
}

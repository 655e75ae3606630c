package com.sina.weibo.sdk.openapi;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

/** Stand-in for the Sina Weibo SDK's user API (not the real SDK): there is no Weibo service, so every request fails. */
public class UsersAPI {
	public UsersAPI(Context context, String appKey, Oauth2AccessToken token) {
	}

	public void show(long uid, RequestListener listener) {
		listener.onWeiboException(new WeiboException("no Weibo service"));
	}
}

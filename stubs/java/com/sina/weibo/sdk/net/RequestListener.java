package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

/** Stand-in for the Sina Weibo SDK: result of a Weibo API request (not the real SDK). */
public interface RequestListener {
	void onComplete(String response);

	void onWeiboException(WeiboException e);
}

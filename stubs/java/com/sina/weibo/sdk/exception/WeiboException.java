package com.sina.weibo.sdk.exception;

/** Stand-in for the Sina Weibo SDK: a Weibo failure (not the real SDK). */
public class WeiboException extends RuntimeException {
	public WeiboException(String message) {
		super(message);
	}
}

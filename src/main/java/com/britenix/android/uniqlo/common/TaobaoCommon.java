/*
 * Public static, non-final strings for the Taobao key, secret and callback address.
 */
package com.britenix.android.uniqlo.common;

public class TaobaoCommon {
	public static String KEY = "YOUR_TAOBAO_APP_KEY";
	public static String SECRET = "YOUR_TAOBAO_APP_SECRET";
	/**
	 * 回调地址
	 */
	public static String CALLBACK_URL = "";
}

package com.baidu.android.pushservice;

import java.util.HashMap;
import java.util.Map;

import android.content.Context;

/**
 * Stand-in for the Baidu push SDK (not the real SDK): keeps what it is given and delivers
 * nothing; no binding ever happens, so no channel or user id reaches the app.
 */
public class PushManager {
	static String apiKey;
	static int loginType;
	static boolean working, lbsEnabled;
	static final Map<Integer, CustomPushNotificationBuilder> builders = new HashMap<Integer, CustomPushNotificationBuilder>();

	public static void startWork(Context context, int loginType, String apiKey) {
		PushManager.loginType = loginType;
		PushManager.apiKey = apiKey;
		working = true;
	}

	public static void resumeWork(Context context) {
		working = true;
	}

	public static void enableLbs(Context context) {
		lbsEnabled = true;
	}

	public static void setNotificationBuilder(Context context, int id, CustomPushNotificationBuilder builder) {
		builders.put(id, builder);
	}
}

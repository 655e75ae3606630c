package com.lotuseed.android;

import java.util.Map;

import android.content.Context;

/** Stand-in for the Lotuseed analytics SDK (not the real SDK): records and sends nothing. */
public class Lotuseed {
	public static void init(Context context) {
	}

	public static void startWithAppKey(String appKey, String channel) {
	}

	public static void onCrashLog() {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onPV(Context context, String page) {
	}

	public static void onEvent(String eventId, String label) {
	}

	public static void onEvent(String eventId, Map<String, ?> params) {
	}
}

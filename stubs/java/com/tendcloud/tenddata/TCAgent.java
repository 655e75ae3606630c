package com.tendcloud.tenddata;

import java.util.Map;

import android.app.Activity;
import android.content.Context;

/** Stand-in for the TalkingData analytics SDK (not the real SDK): records and sends nothing. */
public class TCAgent {
	public static void init(Context context) {
	}

	public static void setReportUncaughtExceptions(boolean report) {
	}

	public static void onResume(Activity activity) {
	}

	public static void onPause(Activity activity) {
	}

	public static void onEvent(Context context, String eventId, String label, Map<String, ?> params) {
	}
}

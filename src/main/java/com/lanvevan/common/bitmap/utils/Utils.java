package com.lanvevan.common.bitmap.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.britenix.android.uniqlo.common.SharePreferenceHelper;

/**
 * Small app settings: the manifest's meta-data, whether push is bound, and flags kept in the
 * "appSettings" preferences.
 */
public class Utils {
	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("appSettings", Context.MODE_PRIVATE);
	}

	/** The application meta-data value of name as text, or null when the manifest has none. */
	public static String getMetaValue(Context context, String name) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			Object value = info.metaData == null ? null : info.metaData.get(name);
			return value == null ? null : value.toString();
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/** Whether the push service has bound this device (its channel id is stored). */
	public static boolean hasBind(Context context) {
		return SharePreferenceHelper.getPushChannelId(context).length() > 0;
	}

	/** updatetime of the last promotion notice shown, "" before any. */
	public static String getProPageNoticeTime(Context context) {
		return prefs(context).getString("proPageNoticeTime", "");
	}

	public static void setProPageNoticeTime(Context context, String time) {
		prefs(context).edit().putString("proPageNoticeTime", time).commit();
	}

	/** Whether the "turn push on?" prompt has been shown. */
	public static boolean isShowSettingDialog(Context context) {
		return prefs(context).getBoolean("showSettingDialog", false);
	}

	public static void setShowSettingDialog(Context context, boolean shown) {
		prefs(context).edit().putBoolean("showSettingDialog", shown).commit();
	}
}

/*
 * Keeps one process-wide instance whose single map is filled with device, client and session
 * values for requests. getInstance creates it lazily, and initHeader rewrites every key on each
 * call but returns the same map object, so every caller holds a reference to the same map and sees
 * later updates. Values come from preferences, device queries, fixed literals and UserHelper.
 */
package com.britenix.android.uniqlo.nethelper;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.britenix.android.base.AbsInitApplication;
import com.britenix.android.net.HeaderInterface;
import com.britenix.android.tools.GetPhoneState;
import com.britenix.android.tools.Tools;
import com.britenix.android.uniqlo.common.AppConstant;
import com.britenix.android.uniqlo.common.UniqloTools;
import com.britenix.android.uniqlo.common.UserHelper;

import java.util.HashMap;

/**
 * @description：网络请求头辅助类
 */

public class NetHeaderHelper implements HeaderInterface {

	protected HashMap<String, String> headers = new HashMap<String, String>();
	private static NetHeaderHelper instance = null;
	/**
	 * Synchronized so that two threads finding instance null at the same moment cannot create two
	 * objects with separate header maps.
	 */
	public static synchronized NetHeaderHelper getInstance() {
		if(instance == null) {
			instance = new NetHeaderHelper();
		}
		return instance;
	}
	
	private NetHeaderHelper() {}

	@Override
	public HashMap<String, String> initHeader(Activity activity) {
		headers.put("weblogid", UniqloTools.getWebLogId(activity));
		// Screen size comes from the "screen" preferences. When nothing has been stored there,
		// "480*800" is sent.
		SharedPreferences spf = activity.getSharedPreferences("screen", Activity.MODE_PRIVATE);
		String screenSize = spf.getString("screenSize", "480*800");
		headers.put("screenSize",screenSize);
		headers.put("platform", "android");
		headers.put("macAddress", GetPhoneState.getLocalMacAddress(activity));
		// Client and protocol versions are fixed literals and are not read from the package info,
		// so they change only when edited here.
		headers.put("clientVer", "2.4.1");
		headers.put("protocolVer", "2.4.1");
		headers.put("sourceId", AppConstant.SOURCE_ID);
		headers.put("subSourceId", AppConstant.SOURCE_ID);
		headers.put("model", GetPhoneState.getModel());
		headers.put("carrier", Tools.getCarrier(activity));
		headers.put("udid", Tools.getDeviceId(activity));
		String osVersition = Build.VERSION.RELEASE;
		headers.put("osversition", osVersition);
		// The sid is read fresh on each call, so once OauthLoginNetHelper stores a new session id,
		// the next header build carries it.
		headers.put("sid", UserHelper.getInstance(activity).getSid());
		// The whole map, including sid and device identifiers, is logged only when the debug flag
		// is set.
		if (AbsInitApplication.isDebug) {
			Log.e("header", headers.toString());
		}
		return headers;
	}



}

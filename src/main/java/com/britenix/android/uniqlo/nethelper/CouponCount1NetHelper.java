/*
 * Sends a coupon count request with the coupon id, QR code, MAC address and device id. After a
 * successful response it clears the couponId and shopId entries in the "qrcode" SharedPreferences
 * file. Unlike CouponCountNetHelper, it sends no couponAmount and calls back no activity, so the
 * cleared preferences are its only effect after success.
 */
package com.britenix.android.uniqlo.nethelper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.tools.Tools;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.bean.CouponCountBean;
import com.britenix.android.uniqlo.common.UniqloTools;

import java.util.HashMap;

public class CouponCount1NetHelper extends UniqloNetHelper {

	Activity activity;
	String couponId = "";
	String qrCode = "";
	String macAddress = "";

	public CouponCount1NetHelper(HeaderInterface headers, Activity activity,
			String couponId, String qrCode) {
		super(headers, activity);
		this.activity = activity;
		this.qrCode = qrCode;
		this.couponId = couponId;
	}

	@Override
	public String initServerUrl() {
		return activity.getString(R.string.couponcountUrl); // 服务器地址
	}

	@Override
	public Object initParser() {
		return null;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("couponId", this.couponId);
		map.put("qrCode", this.qrCode);
		// The MAC address and device id are read from the activity each time parameters are built,
		// not stored in fields.
		map.put("macAddress", UniqloTools.getLocalMacAddress(activity));
		String deviceId = Tools.getDeviceId(activity);
		map.put("udid", deviceId);
		return map;
	}

	@Override
	public void requestSuccess(Object result) {
		super.requestSuccess(result);
		SharedPreferences share = activity.getSharedPreferences("qrcode",
				Context.MODE_APPEND);
		SharedPreferences.Editor editor = share.edit();
		// Both keys are overwritten with empty strings rather than removed, so later reads get ""
		// instead of their default.
		editor.putString("couponId", "");
		editor.putString("shopId", "");
		// commit writes the changes synchronously on the calling thread.
		editor.commit();
	}

	@Override
	public String simulationData() {
		return "couponcount.txt";
	}

	@Override
	public Object getModel() {
		return new CouponCountBean();
	}
}

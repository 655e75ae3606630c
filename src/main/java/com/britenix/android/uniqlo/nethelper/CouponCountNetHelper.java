/*
 * Sends a coupon count request with the coupon id, QR code, coupon amount, MAC address and device
 * id. The CouponCountBean result goes to ScanningInputActivity.onResponse. It uses the same
 * endpoint, simulation file and model as CouponCount1NetHelper. The difference is that it adds
 * couponAmount and reports back to the screen instead of clearing stored preferences.
 */
package com.britenix.android.uniqlo.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.tools.Tools;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.activity.ScanningInputActivity;
import com.britenix.android.uniqlo.bean.CouponCountBean;
import com.britenix.android.uniqlo.common.UniqloTools;

import java.util.HashMap;

public class CouponCountNetHelper extends UniqloNetHelper {

	/**
	 * Must be a ScanningInputActivity, because requestSuccess casts it.
	 */
	Activity activity;
	String couponId = "";
	String qrCode = "";
	String macAddress = "";
	/**
	 * Sent as couponAmount; this is the parameter CouponCount1NetHelper does not send.
	 */
	String couponAmount = "";

	public CouponCountNetHelper(HeaderInterface headers, Activity activity,
			String couponId, String qrCode, String couponAmount) {
		super(headers, activity);
		this.activity = activity;
		this.qrCode = qrCode;
		this.couponId = couponId;
		this.couponAmount = couponAmount;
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
		map.put("couponAmount", this.couponAmount);
		// The MAC address and device id come from the activity each time initParameter runs.
		map.put("macAddress", UniqloTools.getLocalMacAddress(activity));
		String deviceId = Tools.getDeviceId(activity);
		map.put("udid", deviceId);
		return map;
	}

	@Override
	public void requestSuccess(Object result) {
		// The base success handling runs before the activity callback.
		super.requestSuccess(result);
		((ScanningInputActivity) activity).onResponse((CouponCountBean) result);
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

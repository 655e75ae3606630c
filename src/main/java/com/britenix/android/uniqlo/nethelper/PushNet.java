/*
 * Reports this device's push-receiving setting. It sends a fixed product code, a device id from
 * UniqloTools.getImei, the MAC address, the OS name and the isRecevice value set through the
 * setter. No loading dialog is shown, and the parsed Push response is ignored.
 */
package com.britenix.android.uniqlo.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.tools.GetPhoneState;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.bean.Push;
import com.britenix.android.uniqlo.common.UniqloTools;

import java.util.HashMap;

public class PushNet extends UniqloNetHelper {
	private Activity activity;
	private String isRecevice;
	public PushNet(HeaderInterface headers, Activity activity) {
		super(headers, activity);
		this.activity = activity;
	}

	@Override
	public Object getModel() {
		return new Push();
	}

	@Override
	public String initServerUrl() {
		return activity.getString(R.string.pushUrl);
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("productcode","uniqlo");
		params.put("udid",UniqloTools.getImei(activity));
		params.put("macid",GetPhoneState.getLocalMacAddress(activity));
		params.put("osname","android");
		// If setIsRecevice was not called, this value is null.
		params.put("isRecevice",isRecevice);
		return params;
	}

	/**
	 * The body is empty and does not call super, so the base success handling is skipped as well.
	 */
	@Override
	public void requestSuccess(Object obj) {

	}

	@Override
	public Object initParser() {
		return null;
	}

	@Override
	public boolean isShowDialog() {
		return false;
	}

	public void setIsRecevice(String isRecevice) {
		this.isRecevice = isRecevice;
	}

}

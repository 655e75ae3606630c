package com.britenix.android.uniqlo.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.bean.CommonBean;

import java.util.HashMap;

/**
 * Sends the given map to updateUserTel. The reply fills a CommonBean, and success and failure
 * are UniqloNetHelper's.
 */
public class UpdateTelNetHelper extends UniqloNetHelper {

	private Activity activity;
	private HashMap<String, String> map;

	public UpdateTelNetHelper(HeaderInterface header, Activity activity,HashMap<String, String> map) {
		super(header, activity);
		this.activity = activity;
		this.map=map;
	}

	@Override
	public String initServerUrl() {
		return activity.getString(R.string.updateUserTel);
	}

	@Override
	public HashMap<String, String> initParameter() {
		return map;
	}

	@Override
	public Object getModel() {
		return new CommonBean();
	}

}

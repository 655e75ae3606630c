/*
 * Looks up a product by the code given to the constructor, sent as the code parameter. The parsed
 * QurreyCodeBean goes straight to InputQRCodeActivity.onResponse after the base success handling,
 * which leaves any result check to that activity.
 */
package com.britenix.android.uniqlo.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.activity.InputQRCodeActivity;
import com.britenix.android.uniqlo.bean.QurreyCodeBean;

import java.util.HashMap;

public class QurreyCodeNetHelper extends UniqloNetHelper {
	String code;
	private Activity activity;

	public QurreyCodeNetHelper(HeaderInterface headers, Activity activity,
			String code) {
		super(headers, activity);
		this.activity = activity;
		this.code = code;
	}

	@Override
	public String initServerUrl() {
		return activity.getString(R.string.getProductByCode);
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("code", code);
		return map;
	}

	@Override
	public String simulationData() {
		return "";
	}

	@Override
	public Object getModel() {
		return new QurreyCodeBean();
	}

	@Override
	public void requestSuccess(Object obj) {
		// The activity passed to the constructor must be an InputQRCodeActivity, or this cast
		// throws.
		super.requestSuccess(obj);
		((InputQRCodeActivity)activity).onResponse((QurreyCodeBean)obj);
	}

	@Override
	public Object initParser() {
		return null;
	}
}

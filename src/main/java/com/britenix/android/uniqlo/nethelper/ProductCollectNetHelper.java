/*
 * Fetches the user's collected products with an empty parameter map. The parsed Productcollect is
 * passed to ProductCollectActivity.onResponse after the base success handling runs.
 */
package com.britenix.android.uniqlo.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.activity.ProductCollectActivity;
import com.britenix.android.uniqlo.bean.Productcollect;

import java.util.HashMap;

public class ProductCollectNetHelper extends UniqloNetHelper {
	private Activity activity;
	public ProductCollectNetHelper(HeaderInterface headers, Activity activity) {
		super(headers, activity);
		this.activity = activity;
	}

	@Override
	public String initServerUrl() {
		return activity.getString(R.string.collectList);
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> map = new HashMap<String, String>();
		return map;
	}

	@Override
	public void requestSuccess(Object obj) {
		// No result-code check happens here; the activity receives every parsed response and must
		// judge it itself.
		super.requestSuccess(obj);
		((ProductCollectActivity)activity).onResponse((Productcollect)obj);
	}

	@Override
	public Object getModel() {
		return new Productcollect();
	}
}

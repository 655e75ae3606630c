/*
 * Looks up nearby stores for a coordinate and passes the NearestStoreBean to
 * MapGpsActivity.onResponse whatever its result code. longitude, latitude and num come from the
 * constructor and are sent unchanged. A progress dialog is requested, and nearbyshop.txt is named
 * as simulation data.
 */
package com.britenix.android.uniqlo.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.activity.MapGpsActivity;
import com.britenix.android.uniqlo.bean.NearestStoreBean;

import java.util.HashMap;

public class MapGpsNetHelper extends UniqloNetHelper {

	private Activity activity;

	private String longitude = "";

	private String latitude = "";

	/**
	 * The "0" default never reaches the request, because the constructor always assigns num, even
	 * to null.
	 */
	private String num = "0";
	
	public MapGpsNetHelper(HeaderInterface headerInterface, Activity activity, String longitude, String latitude, String num) {
		super(headerInterface, activity);
		this.activity = activity;
		this.longitude = longitude;
		this.latitude = latitude;
		this.num = num;
	}

	@Override
	public String initServerUrl() {
		return activity.getString(R.string.nearbyshop);
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("longitude", longitude);
		map.put("latitude", latitude);
		map.put("num", num);
		return map;
	}

	@Override
	public void requestSuccess(Object result) {
		super.requestSuccess(result);
		((MapGpsActivity) activity).onResponse((NearestStoreBean) result);
	}

	@Override
	public Object getModel() {
		return new NearestStoreBean();
	}

	@Override
	public boolean isShowDialog() {
		return true;
	}

	@Override
	public String simulationData() {
		return "nearbyshop.txt";
	}

	@Override
	public Object initParser() {
		return null;
	}
}

/*
 * Builds a nearby-store lookup from the longitude, latitude and count given to the constructor,
 * sending them as the longitude, latitude and num parameters to the URL held in a string resource.
 * The parsed NearestStoreBean goes back to the calling screen, chosen by type: 0 sends it to
 * NearbyShopActivity, 1 to MoreShopActivity, and any other value delivers it nowhere. A loading
 * dialog is requested for the call.
 */
package com.britenix.android.uniqlo.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.activity.MoreShopActivity;
import com.britenix.android.uniqlo.activity.NearbyShopActivity;
import com.britenix.android.uniqlo.bean.NearestStoreBean;

import java.util.HashMap;

public class NearbyShopNetHelper extends UniqloNetHelper {
	private String longitude = "";
	private String latitude = "";
	private String num = "0";
	private Activity activity;
	private int type = 0;

	public NearbyShopNetHelper(HeaderInterface headers, Activity activity,
			String longi, String later,String num,int type) {
		super(headers, activity);
		this.activity = activity;
		longitude = longi;
		latitude = later;
		this.num = num;
		this.type = type;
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
	public void requestSuccess(Object obj) {
		super.requestSuccess(obj);
		// The activity given to the constructor must match type, a NearbyShopActivity for 0 or a
		// MoreShopActivity for 1, or the cast throws ClassCastException.
		if (0 == type) {
			((NearbyShopActivity) activity).onResponse((NearestStoreBean) obj);
		} else if (1 == type) {
			((MoreShopActivity) activity).onResponse((NearestStoreBean) obj);
		}
	}

	@Override
	public boolean isShowDialog() {
		return true;
	}

	@Override
	public Object getModel() {
		return new NearestStoreBean();
	}

	@Override
	public Object initParser() {
		return null;
	}

	@Override
	public String simulationData() {
		return "nearbyshop.txt";
	}
}

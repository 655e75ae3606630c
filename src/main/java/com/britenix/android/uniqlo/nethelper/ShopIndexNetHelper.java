/*
 * Requests the shop index for the current city and passes a ShopIndexBean to ShopIndexActivity.
 * requestSuccess ignores its argument and forwards the model field, which holds the object most
 * recently created by getModel. That object is null unless getModel ran before requestSuccess.
 */
package com.britenix.android.uniqlo.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.activity.ShopIndexActivity;
import com.britenix.android.uniqlo.bean.ShopIndexBean;
import com.britenix.android.uniqlo.common.AppConstant;

import java.util.HashMap;

public class ShopIndexNetHelper extends UniqloNetHelper {
	/**
	 * Assigned only in getModel; each call replaces it with a new bean.
	 */
	ShopIndexBean model;
	private Activity activity;

	public ShopIndexNetHelper(HeaderInterface header, Activity activity) {
		super(header, activity);
		this.activity = activity;
		// Sets the inherited save flag and path for this request.
		isSaveXmlOrJson = true;
		path = "uniqlo/index.json";
	}

	@Override
	public String initServerUrl() {
		// The cast requires the activity to be a ShopIndexActivity.
		return ((ShopIndexActivity) activity).getString(R.string.shopindex);
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> map = new HashMap<String, String>();
		// Reads the static current city name at the moment the parameters are built.
		map.put("cityName", AppConstant.CURRENTCITYNAME);
		return map;
	}

	@Override
	public Object initParser() {
		return null;
	}

	@Override
	public void requestSuccess(Object t) {
		super.requestSuccess(t);
		((ShopIndexActivity) activity).onResponse(model);
	}

	@Override
	public Object getModel() {
		model = new ShopIndexBean();
		return model;
	}

	// 仿真数据
	@Override
	public String simulationData() {
		return "shopindex.txt";
	}

}

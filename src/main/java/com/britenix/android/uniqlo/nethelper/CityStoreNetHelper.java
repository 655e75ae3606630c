/*
 * Requests the stores of one city, optionally narrowed to a list of shop ids, and passes the
 * CityStoreBean result to MoreShopActivity.onResponse. The city and shop ids are fixed at
 * construction and sent unchanged by initParameter.
 */
package com.britenix.android.uniqlo.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.activity.MoreShopActivity;
import com.britenix.android.uniqlo.bean.CityStoreBean;

import java.util.HashMap;

public class CityStoreNetHelper extends UniqloNetHelper {

	/**
	 * Cast to MoreShopActivity in initServerUrl and requestSuccess, so any other Activity type
	 * fails with ClassCastException.
	 */
	private Activity activity;
	private String cityId = "";// 城市id
	private String shopIds = "";// 多个门店以逗号间隔

	public CityStoreNetHelper(HeaderInterface headers, Activity activity,
			String cityId, String shopIds) {
		super(headers, activity);
		this.activity = activity;
		// The constructor arguments overwrite the empty defaults, so a null argument is stored and
		// sent as null.
		this.cityId = cityId;
		this.shopIds = shopIds;
	}

	@Override
	public String initServerUrl() {
		return ((MoreShopActivity) this.activity).getString(R.string.citystore); // 服务器地址
	}

	@Override
	public Object initParser() {
		return null;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("cityId", this.cityId);
		map.put("shopIds", this.shopIds);
		return map;
	}

	@Override
	public Object getModel() {

		return new CityStoreBean();
	}

	@Override
	public String simulationData() {
		return "citystore.txt";
	}

	/**
	 * The base success handling runs first; the cast result then goes to the activity.
	 */
	@Override
	public void requestSuccess(Object result) {
		// 调用父类的
		super.requestSuccess(result);
		((MoreShopActivity) this.activity).onResponse((CityStoreBean) result);
	}

}

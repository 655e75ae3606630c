/*
 * Fetches the city list with no parameters and no loading dialog. After the base success handling
 * runs, the parsed CityListBean is passed to CityListActivity.onResponse.
 */
package com.britenix.android.uniqlo.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.activity.CityListActivity;
import com.britenix.android.uniqlo.bean.CityListBean;

import java.util.HashMap;

public class CityListNetHelper extends UniqloNetHelper {

	/**
	 * Must be a CityListActivity. initServerUrl and requestSuccess both cast it, so any other
	 * Activity throws ClassCastException there.
	 */
	private Activity activity;

	public CityListNetHelper(HeaderInterface headers, Activity activity) {
		super(headers, activity);
		this.activity = activity;
	}

	@Override
	public boolean isShowDialog() {
		return false;
	}

	@Override
	public String initServerUrl() {
		return ((CityListActivity) this.activity).getString(R.string.citylist); // 服务器地址
	}

	@Override
	public Object initParser() {
		return null;
	}

	@Override
	public HashMap<String, String> initParameter() {
		// Empty map, because the city list request carries no parameters.
		HashMap<String, String> map = new HashMap<String, String>();
		return map;
	}

	@Override
	public Object getModel() {

		// requestSuccess casts its result to CityListBean, so the result must be of this type.
		return new CityListBean();
	}

	@Override
	public String simulationData() {
		return "citylist.txt";
	}

	@Override
	public void requestSuccess(Object result) {
		// 调用父类的
		super.requestSuccess(result);
		((CityListActivity) this.activity).onResponse((CityListBean) result);

	}

}

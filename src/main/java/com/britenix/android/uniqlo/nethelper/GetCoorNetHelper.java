/*
 * Extends ConnectNetHelper directly and loads from a URL given by the caller, with no parameters
 * and no loading dialog. The response is parsed with CoorParser instead of a model bean. The
 * parsed result goes straight to PromoPageActivity.initCoordsDate, without calling super.
 */
package com.britenix.android.uniqlo.nethelper;

import android.app.Activity;

import com.britenix.android.net.ConnectNetHelper;
import com.britenix.android.net.HeaderInterface;
import com.britenix.android.uniqlo.activity.PromoPageActivity;
import com.britenix.android.uniqlo.bean.CoorParser;

import java.util.HashMap;

/**
 * 获取活动店铺的坐标点坐标
 */
public class GetCoorNetHelper extends ConnectNetHelper {

	private String url;
	private PromoPageActivity activity;

	public GetCoorNetHelper(HeaderInterface headers, String url,
			Activity activity) {
		super(headers, activity);
		// Cast at construction, so passing any Activity other than PromoPageActivity throws
		// immediately.
		this.activity = (PromoPageActivity) activity;
		this.url = url;
	}

	@Override
	public String initServerUrl() {
		return this.url; // 服务器地址
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> map = new HashMap<String, String>();
		return map;
	}

	@Override
	public void requestSuccess(Object result) {
		activity.initCoordsDate(result);
	}

	@Override
	public Object initParser() {
		return new CoorParser();
	}

	@Override
	public int getParseType() {
		// A fixed parse type returned alongside the CoorParser from initParser; the two overrides
		// are meant to change together.
		return 101;
	}

	@Override
	public boolean isShowDialog() {
		return false;
	}

	@Override
	public String simulationData() {
		return "coords.json";
	}

}

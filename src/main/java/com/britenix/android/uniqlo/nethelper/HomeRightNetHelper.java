/*
 * Requests the nearest shops and banner data for the home screen's right panel. Setters fill the
 * query fields, initParameter turns them into request parameters, and getModel supplies the bean
 * the response is parsed into. After UniqloNetHelper's own handling, requestSuccess passes the
 * result to the owning HomeActivity or SeachShopActivity.
 */
package com.britenix.android.uniqlo.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.activity.HomeActivity;
import com.britenix.android.uniqlo.activity.SeachShopActivity;
import com.britenix.android.uniqlo.bean.HomeRightBean;

import java.util.HashMap;

/**
 * 首页右侧（店铺）面板数据：按经纬度、城市、关键字、是否热门店铺查询最近的店铺及底部横幅，
 * 结果交给 HomeActivity 或 SeachShopActivity 的 requestSuccess。
 */
public class HomeRightNetHelper extends UniqloNetHelper {
	/**
	 * Fields start empty, so any parameter whose setter was never called is still sent, as an
	 * empty string.
	 */
	private String longitude = "";
	private String latitude = "";
	private String isHotShop = "";
	private String keyword = "";
	private String num = "";
	private String cityName = "";

	public HomeRightNetHelper(HeaderInterface headers, Activity activity) {
		super(headers, activity);
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	/** "1" 只查热门店铺 */
	public void setIsHotShop(String isHotShop) {
		this.isHotShop = isHotShop;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	/** 返回的店铺数，空串为服务器默认 */
	public void setNum(String num) {
		this.num = num;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	@Override
	public String initServerUrl() {
		// The endpoint is read from string resources, so it needs a live activity.
		return activity.getString(R.string.homeRightUrl);
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> map = new HashMap<String, String>();
		// Longitude and latitude go in as set, so a null from the setter stays null in the map;
		// the four below turn null into "".
		map.put("longitude", longitude);
		map.put("latitude", latitude);
		map.put("isHotShop", isHotShop == null ? "" : isHotShop);
		map.put("keyword", keyword == null ? "" : keyword);
		map.put("num", num == null ? "" : num);
		map.put("cityName", cityName == null ? "" : cityName);
		return map;
	}

	@Override
	public boolean isShowDialog() {
		return false;
	}

	@Override
	public Object getModel() {
		// A new bean is made for each request, so results never share one model object.
		return new HomeRightBean();
	}

	@Override
	public void requestSuccess(Object obj) {
		// The superclass handles the result before the screen sees it.
		super.requestSuccess(obj);
		// An activity of any other type gets only the superclass handling.
		if (activity instanceof HomeActivity) {
			((HomeActivity) activity).requestSuccess(obj);
		} else if (activity instanceof SeachShopActivity) {
			((SeachShopActivity) activity).requestSuccess(obj);
		}
	}
}

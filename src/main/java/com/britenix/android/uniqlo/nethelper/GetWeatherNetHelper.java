/*
 * Fetches weather for a coordinate pair and hands it to the HomeActivity. Unlike the other helpers
 * here, it extends ConnectNetHelper directly and selects HTTP type 1. It puts lon and lat into the
 * URL query string, and the parameter map stays empty. setLat and setLon must be called before the
 * URL is built. The WeatherParser from initParser arrives as the result, its weatherBean goes to
 * the activity, and failures are ignored.
 */
package com.britenix.android.uniqlo.nethelper;

import com.britenix.android.net.ConnectNetHelper;
import com.britenix.android.net.ErrorInfo;
import com.britenix.android.net.HeaderInterface;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.activity.HomeActivity;
import com.britenix.android.uniqlo.bean.WeatherBean;
import com.britenix.android.uniqlo.parser.WeatherParser;

import java.util.HashMap;

public class GetWeatherNetHelper extends ConnectNetHelper {

	private HomeActivity activity;

	String lat;
	String lon;

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLon() {
		return lon;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}

	public GetWeatherNetHelper(HeaderInterface headerInterface, HomeActivity activity) {
		super(headerInterface, activity);
		this.activity = activity;
		setHttpType(1);
	}

	@Override
	public String initServerUrl() {
		// Example: lon "121.4" and lat "31.2" give the getWeather URL followed by
		// ?lon=121.4&lat=31.2. The values are appended without encoding, and unset ones appear as
		// the text "null".
		return new StringBuilder(activity.getString(R.string.getWeather)).append("?lon=").append(getLon()).append("&lat=").append(getLat()).toString();
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> map = new HashMap<String, String>();
		return map;
	}

	@Override
	public void requestSuccess(Object result) {
		WeatherBean bean = ((WeatherParser) result).weatherBean;
		activity.requestSuccess(bean);
	}

	@Override
	public void requestNetDataFail(ErrorInfo errorInfo) {

	}

	@Override
	public Object initParser() {
		return new WeatherParser();
	}

	@Override
	public boolean isShowDialog() {
		return false;
	}

}

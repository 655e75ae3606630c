/*
 * Reads result and a numeric conditions code from a weather JSON response into a WeatherBean,
 * which is also kept in the public weatherBean field.
 */
package com.britenix.android.uniqlo.parser;

import com.britenix.android.parse.DefaultJSONData;
import com.britenix.android.uniqlo.bean.WeatherBean;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class WeatherParser implements DefaultJSONData {
	public WeatherBean weatherBean = null;
	private JSONObject jsonObject;

	@Override
	public Object parse(String response) {
		try {
			jsonObject = new JSONObject(response);
			weatherBean = new WeatherBean();
			weatherBean.result = jsonObject.optString("result");
			// optInt gives 0 when conditions is missing or not numeric.
			weatherBean.conditions = jsonObject.optInt("conditions");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return weatherBean;
	}

	@Override
	public Object parse(File response) {
		return null;
	}

}

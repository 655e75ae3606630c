/*
 * Parses a store-detail JSON response into a ShopDetailsBean holding result and message. When a
 * storeInfo object is present, the bean also gets a StoreInfo. The result code is not checked, so
 * storeInfo is read whatever result says.
 */
package com.britenix.android.uniqlo.parser;

import com.britenix.android.parse.DefaultJSONData;
import com.britenix.android.uniqlo.bean.ShopDetailsBean;
import com.britenix.android.uniqlo.bean.StoreInfo;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopDetailsParser implements DefaultJSONData {
	private StoreInfo storeInfo;
	private ShopDetailsBean shopDetailsBean = null;
	private JSONObject jsonObject;

	@Override
	public Object parse(String response) {
		try {
			jsonObject = new JSONObject(response);
		} catch (JSONException e) {
			e.printStackTrace();
			// A malformed response returns shopDetailsBean unchanged: null before any successful
			// parse, and the previous call's bean after one.
			return shopDetailsBean;
		}
		shopDetailsBean = new ShopDetailsBean();
		shopDetailsBean.setResult(jsonObject.optString("result"));
		shopDetailsBean.setMessage(jsonObject.optString("message"));
		JSONObject obj = jsonObject.optJSONObject("storeInfo");
		if (obj != null) {
			storeInfo = new StoreInfo();
			storeInfo.setStoreId(obj.optString("storeId"));
			storeInfo.setStoreName(obj.optString("storeName"));
			storeInfo.setAddress(obj.optString("address"));
			// The latitude is read from the key "latitute" as spelled here; a response using
			// another spelling gives the empty string.
			storeInfo.setLatidute(obj.optString("latitute"));
			storeInfo.setLongitude(obj.optString("longitude"));
			storeInfo.setTel(obj.optString("tel"));
			storeInfo.setStoreTag(obj.optString("storeTag"));
			storeInfo.setStoreImage(obj.optString("storeImage"));
			storeInfo.setWorkTime(obj.optString("workTime"));
			storeInfo.setSaleMessage(obj.optString("saleMessage"));
			shopDetailsBean.setStoreInfo(storeInfo);
		}
		return shopDetailsBean;
	}

	@Override
	public Object parse(File response) {
		return null;
	}

}

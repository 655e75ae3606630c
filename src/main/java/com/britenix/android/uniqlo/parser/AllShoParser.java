/*
 * Turns a nearest-stores JSON response into a NearestStoreBean. result and message are copied
 * first. The city fields and the store list are filled only when result is "0". A malformed
 * response yields null.
 */
package com.britenix.android.uniqlo.parser;

import com.britenix.android.parse.DefaultJSONData;
import com.britenix.android.uniqlo.bean.NearestStoreBean;
import com.britenix.android.uniqlo.bean.NearestStoreList;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllShoParser implements DefaultJSONData {
	private NearestStoreBean nearestStoreBean = null;
	private JSONObject jsonObject;

	@Override
	public Object parse(String response) {
		// A parse error returns null.
		try {
			jsonObject = new JSONObject(response);
			nearestStoreBean = new NearestStoreBean();
			nearestStoreBean.setResult(jsonObject.optString("result"));
			nearestStoreBean.setMessage(jsonObject.optString("message"));
			// Any result other than "0" returns early, with only result and message set.
			if (nearestStoreBean.getResult() == null
					|| !"0".equals(nearestStoreBean.getResult())) {
				return nearestStoreBean;
			}
			nearestStoreBean.setCityId(jsonObject.optString("cityId"));
			nearestStoreBean.setCityName(jsonObject.optString("cityName"));
			JSONArray jsonArrayNearest = jsonObject
					.optJSONArray("nearestStoreList");
			// A missing or empty nearestStoreList leaves the bean's list unset.
			if (jsonArrayNearest != null && jsonArrayNearest.length() > 0) {
				NearestStoreList[] nearestStoreList = new NearestStoreList[jsonArrayNearest
						.length()];
				for (int i = 0; i < jsonArrayNearest.length(); i++) {
					JSONObject obj = jsonArrayNearest.optJSONObject(i);
					// Elements that are not JSON objects are skipped but keep their slot, so the
					// array keeps the JSON length. For example, [store, 5, store] gives an array
					// of length 3 with index 1 null.
					if (obj == null) {
						continue;
					}
					NearestStoreList nearest = new NearestStoreList();
					nearest.setStoreId(obj.optString("storeId"));
					nearest.setStoreName(obj.optString("storeName"));
					nearest.setDistance(obj.optString("distance"));
					nearest.setLongitude(obj.optString("longitude"));
					nearest.setLatitude(obj.optString("latitude"));
					nearest.setStoreTag(obj.optString("storeTag"));
					nearestStoreList[i] = nearest;
				}
				nearestStoreBean.setNearestStoreList(nearestStoreList);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// The bean is discarded on a malformed response, so callers get null rather than a
			// half-filled bean.
			nearestStoreBean = null;
		}
		return nearestStoreBean;
	}

	@Override
	public Object parse(File response) {
		return null;
	}
}

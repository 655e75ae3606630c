/*
 * Reads an app-detail JSON response into an AppDetailBean, which is also kept in the public
 * detailBean field. Three cases stop the parse early: a result other than "0", no details object,
 * or no previewImageList. Each returns the bean filled only so far.
 */
package com.britenix.android.uniqlo.parser;

import com.britenix.android.parse.DefaultJSONData;
import com.britenix.android.uniqlo.bean.AppDetailBean;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppDetailParser implements DefaultJSONData {
	public AppDetailBean detailBean = null;
	private JSONObject jsonObject;

	@Override
	public Object parse(String response) {
		// Only the JSONObject constructor can throw here. In that case detailBean is not replaced,
		// so a malformed response returns the bean from the previous call, or null on the first
		// call.
		try {
			jsonObject = new JSONObject(response);
			detailBean = new AppDetailBean();
			detailBean.result = jsonObject.optString("result");
			detailBean.message = jsonObject.optString("message");
			if (!"0".equals(detailBean.result)) {
				return detailBean;
			}
			JSONObject details = jsonObject.optJSONObject("details");
			if (details == null) {
				return detailBean;
			}
			detailBean.appIcon = details.optString("appIcon");
			detailBean.appName = details.optString("appName");
			detailBean.briefInfo = details.optString("briefInfo");
			detailBean.downloadUrl = details.optString("downloadUrl");
			detailBean.describle = details.optString("describle");

			JSONArray previewImageList = details
					.optJSONArray("previewImageList");
			if (previewImageList == null || previewImageList.length() <= 0) {
				return detailBean;
			}
			ArrayList<String> list = new ArrayList<String>();
			detailBean.previewImageList = list;
			for (int i = 0; i < previewImageList.length(); i++) {
				// Each preview entry is an object, and its imageUrl string is collected in order.
				list.add(previewImageList.optJSONObject(i).optString("imageUrl"));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return detailBean;
	}

	@Override
	public Object parse(File response) {
		return null;
	}

}

/*
 * Parses a collected-products JSON response into the public fields result, message and beans.
 * parse returns null on every path, so callers read these fields after the call.
 */
package com.britenix.android.uniqlo.parser;

import com.britenix.android.parse.DefaultJSONData;
import com.britenix.android.uniqlo.bean.ProductcollectBean;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductCollectParser implements DefaultJSONData {
	public String result;
	public String message;
	public ArrayList<ProductcollectBean> beans;

	@Override
	public Object parse(String response) {
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(response);

		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		result = jsonObject.optString("result");
		message = jsonObject.optString("message");
		// A missing result reads as the empty string, so it also stops here before beans is
		// touched.
		if (null == result || "".equals(result) || !"0".equals(result))
			return null;
		JSONArray jArray = jsonObject.optJSONArray("product");
		// beans is replaced only when the product array has entries; otherwise it keeps its
		// earlier value.
		if (jArray != null && jArray.length() > 0) {
			beans = new ArrayList<ProductcollectBean>();
			for (int i = 0; i < jArray.length(); i++) {
				ProductcollectBean productBean;
				JSONObject obj = jArray.optJSONObject(i);
				productBean = new ProductcollectBean();
				// Server keys differ from the field names: num_iid fills productid, title fills
				// name and img_grid fills imgurl.
				productBean.productid = obj.optString("num_iid");
				productBean.name = obj.optString("title");
				productBean.price = obj.optString("price");
				productBean.priceState = obj.optString("priceState");
				productBean.imgurl = obj.optString("img_grid");
				beans.add(productBean);
			}
		}

		return null;
	}

	@Override
	public Object parse(File response) {
		return null;
	}
}

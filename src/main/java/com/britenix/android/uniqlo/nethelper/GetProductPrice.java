/*
 * Requests the price of one product by id and passes the parsed GetPriceBean to
 * PrdDetailActivity.initPrice. requestSuccess skips super and does nothing for a null result.
 */
package com.britenix.android.uniqlo.nethelper;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.activity.PrdDetailActivity;
import com.britenix.android.uniqlo.bean.GetPriceBean;

import java.util.HashMap;

public class GetProductPrice extends UniqloNetHelper {

	PrdDetailActivity activity;
	String productId;

	public GetProductPrice(HeaderInterface headers, PrdDetailActivity activity,
			String productId) {
		super(headers, activity);
		this.activity = activity;
		this.productId = productId;
	}

	@Override
	public String initServerUrl() {
		return activity.getString(R.string.getProductPrice);
	}

	@Override
	public Object initParser() {
		return null;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> map = new HashMap<String, String>();
		// productId is fixed in the constructor, and a null id is put in the map as null.
		map.put("productId", productId);
		return map;
	}

	@Override
	public void requestSuccess(Object result) {
		// A null result is ignored; a non-null result is cast to GetPriceBean, the type getModel
		// creates.
		if (result != null) {
			GetPriceBean bean = (GetPriceBean) result;
			activity.initPrice(bean);
		}

	}

	@Override
	public Object getModel() {
		return new GetPriceBean();
	}

}

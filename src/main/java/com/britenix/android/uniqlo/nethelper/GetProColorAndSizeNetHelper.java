/*
 * Requests the colors and sizes of the product shown in PrdDetailActivity, sending that activity's
 * num_iid field as productId. When the model stored by getModel has result "0", it is passed to
 * initColorAndSizeData. The helper shows no loading dialog and skips super in requestSuccess. Its
 * empty requestNetDataFail drops failures without any message.
 */
package com.britenix.android.uniqlo.nethelper;

import android.app.Activity;

import com.britenix.android.net.ConnectNetHelper;
import com.britenix.android.net.ErrorInfo;
import com.britenix.android.net.HeaderInterface;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.activity.PrdDetailActivity;
import com.britenix.android.uniqlo.bean.PrdColorAndSizeBean;

import java.util.HashMap;

public class GetProColorAndSizeNetHelper extends ConnectNetHelper {

	private PrdDetailActivity activity;
	private PrdColorAndSizeBean model;

	public GetProColorAndSizeNetHelper(HeaderInterface headers, Activity activity) {
		super(headers, activity);
		// Cast at construction, so an activity that is not a PrdDetailActivity fails here.
		this.activity = (PrdDetailActivity) activity;
	}

	/**
	 * 赋值URL
	 */
	@Override
	public String initServerUrl() {
		return this.activity.getString(R.string.getPrdColorAndSize);
	}

	/**
	 * 赋值参数
	 */
	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> map = new HashMap<String, String>();
		// num_iid is read when parameters are built, so it must be set on the activity before the
		// request starts.
		map.put("productId", this.activity.num_iid);
		return map;
	}

	/**
	 * 请求成功，回调
	 */
	@Override
	public void requestSuccess(Object result) {
		// Reads the stored model, not the result argument. A null model, a null result or any
		// result other than "0" ends with no callback.
		if (this.model != null && this.model.getResult() != null) {
			if (this.model.getResult().equals("0")){
				activity.initColorAndSizeData(this.model);
			}
		}
	}

	/**
	 * 初始化解释类
	 */
	@Override
	public Object initParser() {
		return null;
	}

	@Override
	public Object getModel() {
		this.model = new PrdColorAndSizeBean();
		return this.model;
	}

	@Override
	public boolean isShowDialog() {
		return false;
	}

	/**
	 * Overrides the inherited failure handling with nothing, so failures are silent.
	 */
	@Override
	public void requestNetDataFail(ErrorInfo errorInfo) {
	}
}

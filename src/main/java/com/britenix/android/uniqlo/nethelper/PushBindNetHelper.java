/*
 * Registers a push channel id and user id with the server, together with the current city name and
 * id. A successful response gets only the base handling. Failures are overridden to do nothing, so
 * the user never sees an error from this call.
 */
package com.britenix.android.uniqlo.nethelper;

import com.britenix.android.net.ErrorInfo;
import com.britenix.android.net.HeaderInterface;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.activity.UniqloBaseActivity;
import com.britenix.android.uniqlo.bean.CommonBean;
import com.britenix.android.uniqlo.common.AppConstant;

import java.util.HashMap;

public class PushBindNetHelper  extends UniqloNetHelper{
	private CommonBean model;
	private UniqloBaseActivity activity;
	private String channelId, userId;
	public PushBindNetHelper(HeaderInterface headers, UniqloBaseActivity activity, String channelId, String userId) {
		super(headers, activity);
		this.activity = activity;
		this.channelId = channelId;
		this.userId = userId;
	}

	@Override
	public String initServerUrl() {
		return activity.getString(R.string.PushBindUrl);
	}
	
	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("channelId", channelId);
		map.put("userId", userId);
		// The city values are read from AppConstant statics when the map is built, so a city
		// change made after construction but before the parameters are built is still picked up.
		map.put("cityName", AppConstant.CURRENTCITYNAME);
		map.put("cityId", AppConstant.CURRENTCITYID);
		return map;
	}
	
	/**
	 * The model is kept in a field, but nothing in this class reads it back.
	 */
	@Override
	public Object getModel() {
		model = new CommonBean();
		return model;
	}
	
	@Override
	public Object initParser() {
		return null;
	}
	
	@Override
	public void requestSuccess(Object obj) {
		super.requestSuccess(obj);
	}
	
	// failures are ignored silently
	@Override
	public void requestNetDataFail(ErrorInfo errorInfo) {
		
	}
}

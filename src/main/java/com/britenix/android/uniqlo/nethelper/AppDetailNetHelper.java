/*
 * Fetches details for one application and passes them to AppDetailsActivity. Instead of a bean
 * from getModel, it returns an AppDetailParser from initParser, and requestSuccess casts its
 * result to that parser and hands over the parser's detailBean. appId is a public field with no
 * setter or constructor argument, so callers must assign it before the request parameters are
 * built.
 */
package com.britenix.android.uniqlo.nethelper;

import android.app.Activity;

import com.britenix.android.base.AbsInitApplication;
import com.britenix.android.net.HeaderInterface;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.activity.AppDetailsActivity;
import com.britenix.android.uniqlo.parser.AppDetailParser;

import java.util.HashMap;

/**
 * 应用详细信息
 * 
 * 
 */
public class AppDetailNetHelper extends UniqloNetHelper {
	private Activity activity;
	/**
	 * Stays null unless it is assigned, and a null value is put into the parameter map as is.
	 */
	public String appId;

	/**
	 * 构造
	 * 
	 * @param activity
	 */
	public AppDetailNetHelper(HeaderInterface headerInterface, Activity activity) {
		super(headerInterface, activity);
		this.activity = activity;
		// Sets the static, shared flag to false after the base constructor has run.
		AbsInitApplication.SAMULATION = false;
	}

	/**************************************** ########## 客户端传递参数和解析 ########### *****************************************/
	/*
	 * (非 Javadoc)<p>Title:initServerUrl</p> <p>Description:返回请求URL</p>
	 * 
	 * @return 参见 com.britenix.android.net.NetConnectionCallBack#initServerUrl()
	 */
	@Override
	public String initServerUrl() {

		return activity.getString(R.string.appDetails);
	}

	/*
	 * (非 Javadoc)<p>Title:initParameter</p> <p>Description:返回请求参数</p>
	 * 
	 * @return 参见 com.britenix.android.net.NetConnectionCallBack#initParameter()
	 */
	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("appId", appId);
		return params;
	}

	/*
	 * (非 Javadoc)<p>Title:simulationData</p> <p>Description:模拟本地数据</p>
	 * 
	 * @return 参见 com.britenix.android.net.NetConnectionCallBack#simulationData()
	 */
	@Override
	public String simulationData() {
		return "appDetails.txt";
	}

	/*
	 * (非 Javadoc)<p>Title:initParser</p> <p>Description:初使化parser解析</p>
	 * 
	 * @return 参见 com.britenix.android.net.NetConnectionCallBack#initParser()
	 */
	@Override
	public Object initParser() {
		return new AppDetailParser();
	}

	/**************************************** ########## 客户端传递参数和解析 ########### *****************************************/
	@Override
	public void requestSuccess(Object result) {
		// The cast requires the helper to be built with an AppDetailsActivity. Any other activity
		// throws ClassCastException here.
		super.requestSuccess(result);
		((AppDetailsActivity) activity).onResponse(((AppDetailParser) result).detailBean);
	}
}

/*
 * Fetches one activity's details by id and hands the parsed bean to the calling screen. The
 * constructor stores the id, initParameter sends it as "id", the URL comes from a string resource,
 * and getModel supplies a fresh ActivityDetailsBean. requestSuccess casts both the activity and
 * the result, so the helper must be built with an ActivityDetailsActivity and the result must be
 * that bean.
 */
package com.britenix.android.uniqlo.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.activity.ActivityDetailsActivity;
import com.britenix.android.uniqlo.bean.ActivityDetailsBean;

import java.util.HashMap;

/**
 * 活动详细信息查询
 *
 * 
 */
public class ActivityDetailsNetHelper extends UniqloNetHelper {
	private Activity activity;

	/**
	 * The constructor overwrites this value, and a null passed in is sent as a null map value.
	 */
	private String id = "";

	/**
	 * 构造
	 * 
	 * @param activity
	 */
	public ActivityDetailsNetHelper(HeaderInterface headerInterface, Activity activity, String id) {
		super(headerInterface, activity);
		this.activity = activity;
		this.id = id;
	}

	/**************************************** ########## 客户端传递参数和解析 ########### *****************************************/
	/*
	 * (非 Javadoc)<p>Title:initServerUrl</p> <p>Description:返回请求URL</p>
	 * 
	 * @return 参见 com.britenix.android.net.NetConnectionCallBack#initServerUrl()
	 */
	@Override
	public String initServerUrl() {
		return activity.getString(R.string.activityDetailsUrl);
	}

	/*
	 * (非 Javadoc)<p>Title:initParameter</p> <p>Description:返回请求参数</p>
	 * 
	 * @return 参见 com.britenix.android.net.NetConnectionCallBack#initParameter()
	 */
	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> params = new HashMap<String, String>();
		// "id" is the only key sent.
		params.put("id", id);
		return params;
	}

	/*
	 * (非 Javadoc)<p>Title:simulationData</p> <p>Description:模拟本地数据</p>
	 * 
	 * @return 参见 com.britenix.android.net.NetConnectionCallBack#simulationData()
	 */
	@Override
	public String simulationData() {
		return "activitydetails.txt";
	}

	/*
	 * (非 Javadoc)<p>Title:initParser</p> <p>Description:初使化parser解析</p>
	 * 
	 * @return 参见 com.britenix.android.net.NetConnectionCallBack#initParser()
	 */
	@Override
	public Object initParser() {
		return null;
	}

	/*
	 * (非 Javadoc)<p>Title:getModel</p> <p>Description:返回数据模型</p>
	 * 
	 * @return 参见 com.britenix.android.net.NetConnectionCallBack#getModel()
	 */
	@Override
	public Object getModel() {
		return new ActivityDetailsBean();
	}

	/**************************************** ########## 客户端传递参数和解析 ########### *****************************************/
	@Override
	public void requestSuccess(Object result) {
		// The base handling runs before the screen callback, and no result code is checked before
		// onResponse is called.
		super.requestSuccess(result);
		((ActivityDetailsActivity) activity).onResponse((ActivityDetailsBean) result);
	}
}

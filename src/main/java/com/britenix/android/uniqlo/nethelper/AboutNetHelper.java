package com.britenix.android.uniqlo.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.activity.AboutActivity;
import com.britenix.android.uniqlo.bean.AboutWarningBean;

import java.util.HashMap;

/**
 * 关于优衣库
 * 
 * 
 */
public class AboutNetHelper extends UniqloNetHelper {
	/**
	 * Kept as the plain Activity. It is used for getString and is cast to AboutActivity in
	 * requestSuccess.
	 */
	private Activity activity;

	public AboutNetHelper(HeaderInterface headers, Activity activity) {
		super(headers, activity);
		this.activity = activity;
	}

	/************************************ ########## 客户端传递参数和解析 ########## ***********************************/
	/*
	 * (非 Javadoc) Function:initServerUrl:设置URL
	 * 
	 * @return 参见 com.britenix.android.net.NetConnectionCallBack#initServerUrl()
	 */
	@Override
	public String initServerUrl() {
		// The endpoint comes from the string resource R.string.about, so changing it needs no code
		// change.
		return activity.getString(R.string.about);
	}

	/*
	 * (非 Javadoc) Function:initParameter:设置需要提交服务器的参数
	 * 
	 * @return 参见 com.britenix.android.net.NetConnectionCallBack#initParameter()
	 */
	@Override
	public HashMap<String, String> initParameter() {
		// This request sends no parameters.
		HashMap<String, String> parameter = new HashMap<String, String>();
		return parameter;
	}

	/*
	 * (非 Javadoc) Function:simulationData:本地模拟数据
	 * 
	 * @return 参见 com.britenix.android.net.NetConnectionCallBack#simulationData()
	 */
	@Override
	public String simulationData() {
		// File name returned as the local simulated data for this request.
		return "about.txt";
	}

	/*
	 * (非 Javadoc) Function:initParser:如果服务器返回的数据是xml字符串需要重写
	 * 此方法使用xml解析器，若果服务器返回的是json字符串此方法不需要重写
	 * 
	 * @return 参见 com.britenix.android.net.NetConnectionCallBack#initParser()
	 */
	@Override
	public Object initParser() {
		// null means no custom parser, so the response is mapped onto the object from getModel.
		return null;
	}

	/*
	 * (非 Javadoc) Function:getModel:设置服务器返回的 json字符串和xml字符串都有对应的数据模型如果不符合可以重写此方法
	 * 
	 * @return 参见 com.britenix.android.net.NetConnectionCallBack#getModel()
	 */
	@Override
	public Object getModel() {
		// 把服务器返回的xml字符串或json字符换转换成对象
		return new AboutWarningBean();
	}

	/************************************ ########## 客户端传递参数和解析 ########## ***********************************/

	/*
	 * (非 Javadoc) Function:请求数据成功 在这里处理UI更新
	 * 
	 * @param 参见 com.britenix.android.net.NetConnectionCallBack#requestSuccess()
	 */
	@Override
	public void requestSuccess(Object result) {
		super.requestSuccess(result);
		// This assumes result is the AboutWarningBean from getModel. The activity must be an
		// AboutActivity, or the cast below throws ClassCastException.
		AboutWarningBean responce = (AboutWarningBean) result;
		((AboutActivity) activity).onResponse(responce);
	}

}

package com.britenix.android.uniqlo.nethelper;

import com.britenix.android.base.AbsInitApplication;
import com.britenix.android.net.ErrorInfo;
import com.britenix.android.net.HeaderInterface;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.activity.AdaptDetailActivity;
import com.britenix.android.uniqlo.bean.AdaptDetailBean;

import java.util.HashMap;

public class AdaptDetailNetHelper extends UniqloNetHelper {
	/**
	 * Holds the instance handed out by getModel, so requestSuccess reads the parsed fields from
	 * this field.
	 */
	private AdaptDetailBean model;
	private AdaptDetailActivity activity;

	public AdaptDetailNetHelper(HeaderInterface headers, AdaptDetailActivity activity) {
		super(headers, activity);
		this.activity = activity;
		// SAMULATION is static and shared by the whole application, so this setting affects every
		// later request.
		AbsInitApplication.SAMULATION = false;
	}

	/************************************ ########## 客户端传递参数和解析 ########## ***********************************/
	/*
	 * (非 Javadoc) Function:initServerUrl:设置URL
	 * 
	 * @return 参见 com.britenix.android.net.NetConnectionCallBack#initServerUrl()
	 */
	@Override
	public String initServerUrl() {
		return activity.getString(R.string.adaptDetail);
	}

	/*
	 * (非 Javadoc) Function:initParameter:设置需要提交服务器的参数
	 * 
	 * @return 参见 com.britenix.android.net.NetConnectionCallBack#initParameter()
	 */
	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> parameter = new HashMap<String, String>();
		// adaptId is read from the activity when the parameters are built, so the activity must
		// set it before the request starts.
		parameter.put("adaptId", activity.adaptId);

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
		return "AdaptDetail.json";
	}

	/*
	 * (非 Javadoc) Function:initParser:如果服务器返回的数据是xml字符串需要重写
	 * 此方法使用xml解析器，若果服务器返回的是json字符串此方法不需要重写
	 * 
	 * @return 参见 com.britenix.android.net.NetConnectionCallBack#initParser()
	 */
	@Override
	public Object initParser() {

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
		model = new AdaptDetailBean();
		return model;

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
		// Only a result of "0" calls initData. Any other result, including null, shows the server
		// message.
		if (model != null && model.getResult() != null && model.getResult().equals("0")) {
			activity.initData(model);
		} else {
			activity.showSimpleAlertDialog(model.getMessage());
		}
	}

	/**
	 * Passes a network failure on to the base class so that its handling runs.
	 */
	@Override
	public void requestNetDataFail(ErrorInfo errorInfo) {
		super.requestNetDataFail(errorInfo);
	}
}

/*
 * Requests Volet data for one adaptId and gives it to the detail screen when the reply succeeds.
 * The helper accepts any UniqloBaseActivity, but requestSuccess forwards the stored bean only when
 * the activity is an AdaptDetailActivity and the result code is "0". In every other case the reply
 * is dropped without a message. isShowDialog returns false and requestNetDataFail does nothing, so
 * the request runs silently.
 */
package com.britenix.android.uniqlo.nethelper;

import com.britenix.android.base.AbsInitApplication;
import com.britenix.android.net.ErrorInfo;
import com.britenix.android.net.HeaderInterface;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.activity.AdaptDetailActivity;
import com.britenix.android.uniqlo.activity.UniqloBaseActivity;
import com.britenix.android.uniqlo.bean.AdaptModelVoletBean;

import java.util.HashMap;

public class AdaptModelVoletNetHelper extends UniqloNetHelper {
	private AdaptModelVoletBean model;
	private UniqloBaseActivity activity;
	/**
	 * Sent as the "adaptId" parameter. A null value is put into the map as is.
	 */
	private String adaptId;

	public AdaptModelVoletNetHelper(HeaderInterface headers, UniqloBaseActivity activity, String adaptId) {
		super(headers, activity);
		this.activity = activity;
		// Clears the shared static flag after the base constructor has run.
		AbsInitApplication.SAMULATION = false;
		this.adaptId = adaptId;
	}

	/************************************ ########## 客户端传递参数和解析 ########## ***********************************/
	/*
	 * (非 Javadoc) Function:initServerUrl:设置URL
	 * 
	 * @return 参见 com.britenix.android.net.NetConnectionCallBack#initServerUrl()
	 */
	@Override
	public String initServerUrl() {
		return activity.getString(R.string.adaptVolet);
	}

	/*
	 * (非 Javadoc) Function:initParameter:设置需要提交服务器的参数
	 * 
	 * @return 参见 com.britenix.android.net.NetConnectionCallBack#initParameter()
	 */
	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> parameter = new HashMap<String, String>();
		parameter.put("adaptId", adaptId);

		return parameter;
	}

	/*
	 * (非 Javadoc) Function:simulationData:本地模拟数据
	 * 
	 * @return 参见 com.britenix.android.net.NetConnectionCallBack#simulationData()
	 */
	@Override
	public String simulationData() {
		return "AdaptModelVolet.json";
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
		model = new AdaptModelVoletBean();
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
		// The instanceof test lets other UniqloBaseActivity screens reuse this helper without a
		// ClassCastException; those screens simply get no callback.
		if (model != null && model.getResult() != null && model.getResult().equals("0") && activity instanceof AdaptDetailActivity) {
			((AdaptDetailActivity)activity).initVoletNum(model);
		}
	}

	@Override
	public boolean isShowDialog() {
		
		return false;
	}

	/**
	 * The empty body does not call super, so the base class's failure handling is skipped
	 * entirely.
	 */
	@Override
	public void requestNetDataFail(ErrorInfo errorInfo) {
	}
}

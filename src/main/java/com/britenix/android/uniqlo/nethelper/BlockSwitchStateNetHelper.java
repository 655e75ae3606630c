/*
 * Tells the server to switch a block's favourite state and ignores the reply. The constructor maps
 * isfava to the state code, initParameter sends blockId and that state, and getModel returns a
 * fresh CommonBean. No dialog is requested, success only runs the base handling, and failure is
 * dropped, so the caller learns nothing of the outcome.
 */
package com.britenix.android.uniqlo.nethelper;

import com.britenix.android.net.ErrorInfo;
import com.britenix.android.net.HeaderInterface;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.activity.UniqloBaseActivity;
import com.britenix.android.uniqlo.bean.CommonBean;

import java.util.HashMap;

public class BlockSwitchStateNetHelper extends UniqloNetHelper {
	private CommonBean model;
	private UniqloBaseActivity activity;
	private String blockId;
	/**
	 * state:0、增加收藏 1、取消收藏
	 */
	private String state;

	public BlockSwitchStateNetHelper(HeaderInterface headers, UniqloBaseActivity activity, String blockId, boolean isfava) {
		super(headers, activity);
		this.activity = activity;
		this.blockId = blockId;
		// true becomes "0" and false becomes "1"; the server receives the string, not the boolean.
		if (isfava) {
			this.state = "0";
		} else {
			this.state = "1";
		}
	}

	/************************************ ########## 客户端传递参数和解析 ########## ***********************************/
	/*
	 * (非 Javadoc) Function:initServerUrl:设置URL
	 * 
	 * @return 参见 com.britenix.android.net.NetConnectionCallBack#initServerUrl()
	 */
	@Override
	public String initServerUrl() {
		// The URL is read from a string resource.
		return activity.getString(R.string.blockSwitchUrl);
	}

	/*
	 * (非 Javadoc) Function:initParameter:设置需要提交服务器的参数
	 * 
	 * @return 参见 com.britenix.android.net.NetConnectionCallBack#initParameter()
	 */
	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> parameter = new HashMap<String, String>();
		parameter.put("blockId", blockId);
		// Both keys are always present, and a null blockId is stored as a null value.
		parameter.put("state", state);

		return parameter;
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
		model = new CommonBean();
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

	}

	@Override
	public boolean isShowDialog() {

		return false;
	}

	/**
	 * Without a super call, the base failure handling never runs for this request.
	 */
	@Override
	public void requestNetDataFail(ErrorInfo errorInfo) {
	}

}

/*
 * Sends a productId to the add-favourite URL and ignores the content of the reply. getModel
 * returns a fresh CommonBean, requestSuccess only runs the base handling, isShowDialog returns
 * false and requestNetDataFail does nothing, so the caller gets no success or failure signal from
 * this helper.
 */
package com.britenix.android.uniqlo.nethelper;

import com.britenix.android.net.ErrorInfo;
import com.britenix.android.net.HeaderInterface;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.activity.UniqloBaseActivity;
import com.britenix.android.uniqlo.bean.CommonBean;

import java.util.HashMap;

/**
 * 添加产品收藏
 * 
 * 
 */
public class AddToFavoriteNetHelper extends UniqloNetHelper {
	private CommonBean model;
	private UniqloBaseActivity activity;
	/**
	 * Sent unchanged as the only parameter, "productId".
	 */
	private String productId;

	public AddToFavoriteNetHelper(HeaderInterface headers, UniqloBaseActivity activity, String productId) {
		super(headers, activity);
		this.activity = activity;
		this.productId = productId;
	}

	/************************************ ########## 客户端传递参数和解析 ########## ***********************************/
	/*
	 * (非 Javadoc) Function:initServerUrl:设置URL
	 * 
	 * @return 参见 com.britenix.android.net.NetConnectionCallBack#initServerUrl()
	 */
	@Override
	public String initServerUrl() {
		// The URL is read from a string resource, so it can change without editing this class.
		return activity.getString(R.string.addFavoriteUrl);
	}

	/*
	 * (非 Javadoc) Function:initParameter:设置需要提交服务器的参数
	 * 
	 * @return 参见 com.britenix.android.net.NetConnectionCallBack#initParameter()
	 */
	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> parameter = new HashMap<String, String>();
		parameter.put("productId", productId);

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
		// Nothing is passed back to the activity, and the stored model is never read here.
		super.requestSuccess(result);

	}

	@Override
	public boolean isShowDialog() {

		return false;
	}

	/**
	 * This override does not call super, so the base failure handling is dropped and a failed
	 * request stays silent.
	 */
	@Override
	public void requestNetDataFail(ErrorInfo errorInfo) {
	}
}

/*
 * Loads the category filter list and passes it to AdaptFilterActivity on success. Both
 * constructors clear the shared AbsInitApplication.SAMULATION flag, set the inherited
 * isSaveXmlOrJson flag to true and point the inherited path at the same json file; they differ
 * only in what isShowDialog returns. getModel keeps a fresh Category in model, and requestSuccess
 * then checks it: result code "0" calls categorySuccess, and anything else shows the message in a
 * one-button dialog through DialogTools.
 */
package com.britenix.android.uniqlo.nethelper;

import com.britenix.android.base.AbsInitApplication;
import com.britenix.android.net.HeaderInterface;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.activity.AdaptFilterActivity;
import com.britenix.android.uniqlo.bean.Category;
import com.britenix.android.uniqlo.common.DialogTools;

import java.util.HashMap;

/**
 * 分类查询接口
 * 
 * 
 */
public class AdaptFilterNetHelper extends UniqloNetHelper {

	private Category model;

	/**
	 * The initial value true is always replaced: the two-argument constructor sets false, and the
	 * three-argument one sets the caller's value.
	 */
	private boolean isShow = true;
	private AdaptFilterActivity activity;

	public AdaptFilterNetHelper(HeaderInterface headers, AdaptFilterActivity activity) {
		super(headers, activity);
		AbsInitApplication.SAMULATION = false;

		this.activity = activity;
		isSaveXmlOrJson = true;
		path = "uniqlo/adapt_filter.json";
		// This constructor defaults to no dialog. Use the other constructor and pass true to show
		// one.
		isShow = false;
	}

	public AdaptFilterNetHelper(HeaderInterface headers, AdaptFilterActivity activity, boolean isshow) {
		super(headers, activity);
		AbsInitApplication.SAMULATION = false;
		this.activity = activity;
		isSaveXmlOrJson = true;
		path = "uniqlo/adapt_filter.json";
		isShow = isshow;

	}

	@Override
	public boolean isShowDialog() {

		return isShow;
	}

	/************************************ ########## 客户端传递参数和解析 ########## ***********************************/
	/*
	 * (非 Javadoc) Function:initServerUrl:设置URL
	 * 
	 * @return 参见 com.britenix.android.net.NetConnectionCallBack#initServerUrl()
	 */
	@Override
	public String initServerUrl() {
		return activity.getString(R.string.adaptFilter);
	}

	/*
	 * (非 Javadoc) Function:getModel:设置服务器返回的 json字符串和xml字符串都有对应的数据模型如果不符合可以重写此方法
	 * 
	 * @return 参见 com.britenix.android.net.NetConnectionCallBack#getModel()
	 */
	@Override
	public Object getModel() {
		// 把服务器返回的xml字符串或json字符换转换成对象
		model = new Category();
		return model;
	}

	/*
	 * (非 Javadoc) Function:simulationData:本地模拟数据
	 * 
	 * @return 参见 com.britenix.android.net.NetConnectionCallBack#simulationData()
	 */
	@Override
	public String simulationData() {
		return "AdaptFilter.json";
	}

	/*
	 * (非 Javadoc) Function:initParameter:设置需要提交服务器的参数
	 * 
	 * @return 参见 com.britenix.android.net.NetConnectionCallBack#initParameter()
	 */
	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> params = new HashMap<String, String>();
		return params;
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
		// Writing "0".equals keeps a null result code from throwing and sends it to the dialog
		// branch.
		if (model != null && model.getResult() != null && "0".equals(model.getResult())) {
			activity.categorySuccess(model);

		} else {
			DialogTools.getInstance().showOneButtonAlertDialog(model.getMessage(), activity, false, true);
		}
	}

	@Override
	public Object initParser() {
		return null;
	}

}

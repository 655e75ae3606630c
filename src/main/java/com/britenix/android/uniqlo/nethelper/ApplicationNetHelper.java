/*
 * Loads the application list with no parameters and passes it to ApplicationActivity.
 * requestSuccess casts the result to ApplicationBean, and the bean's result code decides the path:
 * "0" calls onResponse, and anything else shows the bean's message in a one-button dialog through
 * DialogTools. Both initServerUrl and requestSuccess cast the activity, so it must be an
 * ApplicationActivity.
 */
package com.britenix.android.uniqlo.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.activity.ApplicationActivity;
import com.britenix.android.uniqlo.bean.ApplicationBean;
import com.britenix.android.uniqlo.common.DialogTools;

import java.util.HashMap;

/**
 * 应用信息查询
 * 
 * 
 */
public class ApplicationNetHelper extends UniqloNetHelper {
	private Activity activity;

	public ApplicationNetHelper(HeaderInterface headerInterface, Activity activity) {
		super(headerInterface, activity);
		this.activity = activity;
	}

	/*
	 * (非 Javadoc)<p>Title:initServerUrl</p>
	 * <p>Description:initServerUrl</p>
	 * 
	 * @return
	 * 
	 * 参见 com.britenix.android.net.NetConnectionCallBack#initServerUrl()
	 */
	@Override
	public String initServerUrl() {
		// getString is available on any Activity; the cast makes a wrong activity type fail here
		// with ClassCastException.
		return ((ApplicationActivity) activity).getString(R.string.application);
	}

	/*
	 * (非 Javadoc)<p>Title:initParameter</p>
	 * <p>Description:initParameter</p>
	 * 
	 * @return
	 * 
	 * 参见 com.britenix.android.net.NetConnectionCallBack#initParameter()
	 */
	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> params = new HashMap<String, String>();
		return params;
	}

	/*
	 * (非 Javadoc)<p>Title:getModel</p>
	 * <p>Description:getModel</p>
	 * 
	 * @return
	 * 
	 * 参见 com.britenix.android.net.NetConnectionCallBack#getModel()
	 */
	@Override
	public Object getModel() {
		// A new bean is returned on each call. The reply is read from the result argument, not
		// from a stored field.
		return new ApplicationBean();
	}

	/*
	 * (非 Javadoc)<p>Title:simulationData</p>
	 * <p>Description:simulationData</p>
	 * 
	 * @return
	 * 
	 * 参见 com.britenix.android.net.NetConnectionCallBack#simulationData()
	 */
	@Override
	public String simulationData() {
		return "application.txt";
	}

	@Override
	public void requestSuccess(Object result) {
		super.requestSuccess(result);
		ApplicationBean applicationBean = (ApplicationBean) result;
		// "0".equals tolerates a null result code, which takes the dialog branch.
		if ("0".equals(applicationBean.getResult()))
			((ApplicationActivity) activity).onResponse(applicationBean);
		else
			DialogTools.getInstance().showOneButtonAlertDialog(applicationBean.getMessage(), activity, false, true);
	}

	/*
	 * (非 Javadoc)<p>Title:initParser</p>
	 * <p>Description:initParser</p>
	 * 
	 * @return
	 * 
	 * 参见 com.britenix.android.net.NetConnectionCallBack#initParser()
	 */
	@Override
	public Object initParser() {
		return null;
	}

}

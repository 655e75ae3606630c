/*
 * Submits one email address to the subscription URL. A reply whose result is "0" goes to
 * SubscriptionActivity.onResponse, and any other result shows the bean's message. simulationData
 * names a text file.
 */
package com.britenix.android.uniqlo.nethelper;

import android.app.Activity;

import com.britenix.android.base.AbsInitApplication;
import com.britenix.android.net.HeaderInterface;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.activity.SubscriptionActivity;
import com.britenix.android.uniqlo.bean.SubscriptionBean;
import com.britenix.android.uniqlo.common.DialogTools;

import java.util.HashMap;

public class SubscriptionNetHelper extends UniqloNetHelper {

	private Activity activity;
	 /**
	  * Defaults to empty; the constructor always overwrites it with its argument.
	  */
	 private String  emailString = "";
	public SubscriptionNetHelper(HeaderInterface header, Activity activity,String  emailString) {
		super(header, activity);
		this.activity=activity;
		// Sets the static flag to false again after the superclass constructor.
		AbsInitApplication.SAMULATION=false;
		this.emailString=  emailString;
	}

	@Override
	public String initServerUrl() {
		// The cast means this helper works only with a SubscriptionActivity.
		return ((SubscriptionActivity) activity).getString(R.string.subscriptionUrl);
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("email", emailString);
		return map;
	}

	@Override
	public void requestSuccess(Object t) {
		super.requestSuccess(t);
		SubscriptionBean bean = (SubscriptionBean) t;
		// Because the literal comes first, a null result goes to the else branch.
		if ("0".equals(bean.getResult()))
			((SubscriptionActivity) activity).onResponse((SubscriptionBean) t);

		else
			DialogTools.getInstance().showOneButtonAlertDialog(
					bean.getMessage(), activity, false, true);
	}

	/**
	 * 测试数据
	 */
	@Override
	public String simulationData() {
		return "subscription.txt";
	}

	@Override
	public Object getModel() {
		return new SubscriptionBean();
	}

	@Override
	public Object initParser() {
		return null;
	}

}

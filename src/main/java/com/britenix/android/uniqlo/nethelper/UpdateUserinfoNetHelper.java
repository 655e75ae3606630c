/*
 * Posts a map built by the caller to the update-user-info URL and decodes the reply as a UserBean.
 * A result of "0" only dismisses the loading dialog and notifies no screen. Any other result also
 * shows the bean's message. Failures use UniqloNetHelper's alert.
 */
package com.britenix.android.uniqlo.nethelper;

import android.app.Activity;

import com.britenix.android.net.ErrorInfo;
import com.britenix.android.net.HeaderInterface;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.bean.UserBean;
import com.britenix.android.uniqlo.common.DialogTools;

import java.util.HashMap;

public class UpdateUserinfoNetHelper  extends UniqloNetHelper{

	private Activity activity;
	/**
	 * Held by reference and returned unchanged by initParameter.
	 */
	private HashMap<String, String> map;

	public UpdateUserinfoNetHelper(HeaderInterface header, Activity activity,HashMap<String, String> map) {
		super(header, activity);
		this.activity = activity;
		this.map=map;
	}

	@Override
	public String initServerUrl() {
		return activity.getString(R.string.updateUserinfo);
	}

	@Override
	public Object initParser() {
		return null;
	}

	@Override
	public HashMap<String, String> initParameter() {
		return map;
	}

	@Override
	public void requestSuccess(Object t) {
		UserBean bean = (UserBean) t;
		// super.requestSuccess is not called here, so both branches dismiss the loading dialog
		// themselves.
		if (bean!=null&&"0".equals(bean.getResult())) {
			DialogTools.getInstance().dismissLoadingdialog();
		}else {
			DialogTools.getInstance().showOneButtonAlertDialog(bean.getMessage(), activity, false, false);
			DialogTools.getInstance().dismissLoadingdialog();
		}
	}

	@Override
	public void requestNetDataFail(ErrorInfo error) {
		super.requestNetDataFail(error);
	}

	@Override
	public Object getModel() {
		return new UserBean();
	}

}

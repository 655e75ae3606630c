/*
 * Fetches the signed-in user's profile for MyUniqloActivity and routes on the result code. A
 * result of "0" fills the screen through initData, and "10000" logs the user out with the server's
 * message. Any other code, or a null response, only closes the loading dialog.
 */
package com.britenix.android.uniqlo.nethelper;

import com.britenix.android.net.ErrorInfo;
import com.britenix.android.net.HeaderInterface;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.activity.MyUniqloActivity;
import com.britenix.android.uniqlo.bean.UserBean;
import com.britenix.android.uniqlo.common.DialogTools;

import java.util.HashMap;

/**
 * 获取用户信息
 *         
 */
public class UserInfoNetHelper extends UniqloNetHelper {
	private MyUniqloActivity activity;

	public UserInfoNetHelper(HeaderInterface headerInterface,
			MyUniqloActivity activity) {
		super(headerInterface, activity);
		this.activity = activity;
	}

	@Override
	public String initServerUrl() {
		return activity.getString(R.string.getUserInfo);
	}

	@Override
	public HashMap<String, String> initParameter() {
		// No parameters: null is returned here rather than an empty map.
		return null;
	}

	@Override
	public void requestSuccess(Object response) {
		// This override skips super.requestSuccess and closes the loading dialog itself before any
		// branch, so the dialog closes even when nothing else happens.
		DialogTools.getInstance().dismissLoadingdialog();
		UserBean iUserBean = (UserBean) response;
		if (iUserBean != null) {
			if ("0".equals(iUserBean.getResult()))
				activity.initData((UserBean) response);
			else if ("10000".equals(iUserBean.getResult()))
				activity.logout(iUserBean.getMessage());
		}

	}

	@Override
	public void requestNetDataFail(ErrorInfo errorInfo) {
		super.requestNetDataFail(errorInfo);
	}

	@Override
	public Object getModel() {
		return new UserBean();
	}

	@Override
	public boolean isShowDialog() {
		return true;
	}
}

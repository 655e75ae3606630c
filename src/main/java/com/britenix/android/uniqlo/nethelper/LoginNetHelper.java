/*
 * Sends the caller's login parameters to the login URL. On result code "0" it stores the session
 * and profile through UserHelper and then calls LoginActivity.loginSuccess. The sid comes from the
 * response headers held by the base class, today's date is saved as yyyy-MM-dd, and the profile
 * fields are copied from the returned user info. Any other code dismisses the loading dialog and
 * shows the server message.
 */
package com.britenix.android.uniqlo.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.activity.LoginActivity;
import com.britenix.android.uniqlo.bean.UserBean;
import com.britenix.android.uniqlo.common.DialogTools;
import com.britenix.android.uniqlo.common.UserHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.apache.http.Header;

public class LoginNetHelper extends UniqloNetHelper {
	/**
	 * Returned as-is from initParameter, so later changes the caller makes to this map reach the
	 * request.
	 */
	private HashMap<String, String> map;

	private Activity activity;

	public LoginNetHelper(HeaderInterface headerInterface, Activity activity, HashMap<String, String> map) {
		super(headerInterface, activity);
		this.activity = activity;
		this.map = map;
	}

	@Override
	public HashMap<String, String> initParameter() {
		return map;
	}

	@Override
	public String initServerUrl() {
		return activity.getString(R.string.login);
	}

	@Override
	public void requestSuccess(Object result) {
		UserBean user = (UserBean) result;
		if (user != null && "0".equals(user.getResult())) {
			// Every header named exactly sid is applied in order, so with duplicates the last one
			// wins, and with none the stored sid is left unchanged.
			for (Header h : headers) {
				if (h.getName().equals("sid"))
					UserHelper.getInstance(activity).setSid(h.getValue());
			}

			// Formatted with the device's default time zone, so the stored value is the local
			// calendar day.
			SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
			String date = sDateFormat.format(new Date());
			UserHelper.getInstance(activity).setDate(date);
			UserHelper.getInstance(activity).setNickName(user.getUserInfo().getNickName());
			UserHelper.getInstance(activity).setBirthday(user.getUserInfo().getBirthday());
			UserHelper.getInstance(activity).setGender(user.getUserInfo().getGender());
			UserHelper.getInstance(activity).setAddress(user.getUserInfo().getAddress());
			UserHelper.getInstance(activity).setPhone(user.getUserInfo().getPhone());

			((LoginActivity) activity).loginSuccess(user);
		} else {
			DialogTools.getInstance().dismissLoadingdialog();
			DialogTools.getInstance().showOneButtonAlertDialog(user.getMessage(), activity, false, true);
		}
	}

	@Override
	public Object getModel() {
		return new UserBean();
	}
}

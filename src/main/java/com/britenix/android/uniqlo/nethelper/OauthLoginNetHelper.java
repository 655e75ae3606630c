/*
 * Performs a third-party login, sending the caller's parameter map unchanged. On a "0" result it
 * stores the session id, the date and the profile fields in UserHelper, then calls
 * LoginActivity.loginSuccess. Any other result shows the server message in an alert.
 * requestSuccess closes the loading dialog itself instead of calling super.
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

public class OauthLoginNetHelper extends UniqloNetHelper {
	private Activity activity;
	private HashMap<String, String> map;

	public OauthLoginNetHelper(HeaderInterface headers, Activity activity,
			HashMap<String, String> map) {
		super(headers, activity);
		this.activity = activity;
		this.map = map;
	}

	@Override
	public HashMap<String, String> initParameter() {
		return map;
	}

	@Override
	public String initServerUrl() {
		return activity.getString(R.string.thirdLogin);
	}

	@Override
	public void requestSuccess(Object obj) {
		UserBean userBean = (UserBean) obj;
		DialogTools.getInstance().dismissLoadingdialog();
		if (userBean == null || !("0".equals(userBean.getResult()))) {
			DialogTools.getInstance().showOneButtonAlertDialog(
					userBean.getMessage(), activity, false, true);
		} else {
			// The session id arrives as a response header named sid, not in the body. It is saved
			// so that NetHeaderHelper sends it on later requests. If several headers are named
			// sid, the last one wins.
			for (Header h : headers) {
				if (h.getName().equals("sid")) {
					UserHelper.getInstance(activity).setSid(h.getValue());
				}
			}
			// The login day is stored as yyyy-MM-dd, using the device's default time zone.
			SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
			String date = sDateFormat.format(new Date());
			
			UserHelper.getInstance(activity).setDate(date);
			// Each profile field comes from getUserInfo(), so a "0" response is expected to carry
			// user info.
			UserHelper.getInstance(activity).setNickName(
					userBean.getUserInfo().getNickName());
			UserHelper.getInstance(activity).setBirthday(
					userBean.getUserInfo().getBirthday());
			UserHelper.getInstance(activity).setGender(
					userBean.getUserInfo().getGender());
			UserHelper.getInstance(activity).setAddress(
					userBean.getUserInfo().getAddress());
			UserHelper.getInstance(activity).setPhone(
					userBean.getUserInfo().getPhone());
			UserHelper.getInstance(activity).setOauthLogin("0");
			
			((LoginActivity) activity).loginSuccess(userBean);
		}
	}

	@Override
	public Object getModel() {
		return new UserBean();
	}

}

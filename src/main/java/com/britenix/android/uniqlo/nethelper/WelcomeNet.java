/*
 * Sends the start-up request with the current city name and reports the outcome to
 * WelcomeActivity. On success the StartBean goes to noticeSuccess. On failure message 10 goes to
 * the welcome screen's handler, and nothing happens for any other activity.
 */
package com.britenix.android.uniqlo.nethelper;

import android.app.Activity;

import com.britenix.android.base.AbsInitApplication;
import com.britenix.android.net.ErrorInfo;
import com.britenix.android.net.HeaderInterface;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.activity.HomeActivity;
import com.britenix.android.uniqlo.activity.WelcomeActivity;
import com.britenix.android.uniqlo.bean.StartBean;
import com.britenix.android.uniqlo.common.AppConstant;

import java.util.HashMap;

public class WelcomeNet extends UniqloNetHelper {
	private Activity activity;

	public WelcomeNet(HeaderInterface headerInterface, Activity activity) {
		super(headerInterface, activity);
		// SAMULATION is a static flag on AbsInitApplication, so creating a WelcomeNet sets it to
		// false for every later reader, not only for this helper.
		AbsInitApplication.SAMULATION = false;
		this.activity = activity;
	}

	@Override
	public Object getModel() {
		return new StartBean();
	}

	@Override
	public String initServerUrl() {
		return activity.getString(R.string.start);
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> params = new HashMap<String, String>();
		// CURRENTCITYNAME is read each time initParameter runs, so the city in effect when the
		// request is built is the one sent.
		params.put("cityName", AppConstant.CURRENTCITYNAME);
		return params;
	}

	@Override
	public void requestSuccess(Object response) {
		// Unlike requestNetDataFail, this path skips super.requestSuccess and casts without an
		// instanceof check.
		StartBean startBean = (StartBean) response;
		((WelcomeActivity) activity).noticeSuccess(startBean);
	}

	@Override
	public Object initParser() {
		return null;
	}

	@Override
	public String simulationData() {
		return "welcome.json";
	}

	@Override
	public void requestNetDataFail(ErrorInfo errorInfo) {
		if (activity instanceof WelcomeActivity) {
			((WelcomeActivity) activity).handler.sendEmptyMessage(10);
		} else if (activity instanceof HomeActivity) {
		}
	}

	@Override
	public boolean isShowDialog() {
		return false;
	}

}

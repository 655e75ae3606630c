/*
 * Fetches the product guide list and passes the parsed UserGuiderBean straight to
 * UserGuiderActivity without checking its result code. The request carries no parameters.
 */
package com.britenix.android.uniqlo.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.activity.UserGuiderActivity;
import com.britenix.android.uniqlo.bean.UserGuiderBean;

import java.util.HashMap;

public class UserGuiderNetHelper extends UniqloNetHelper {
	private Activity activity;

	public UserGuiderNetHelper(HeaderInterface headerInterface,
			Activity activity, String handbookId) {
		super(headerInterface, activity);
		this.activity = activity;
		// Sets two inherited fields of the base helper, a flag and a relative JSON path, before
		// any request is built.
		isSaveXmlOrJson = true;
		path = "ordinary/user_guider.json";
	}

	@Override
	public String initServerUrl() {

		return ((UserGuiderActivity) activity).getString(R.string.proguide);
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> map = new HashMap<String, String>();

		return map;
	}

	// 回调成功后的数据
	@Override
	public void requestSuccess(Object response) {
		// The base handler runs first; the activity must be a UserGuiderActivity, or the cast that
		// follows throws.
		super.requestSuccess(response);
		((UserGuiderActivity) activity)
				.onrequestSuccess((UserGuiderBean) response);

	}

	@Override
	public Object initParser() {
		return null;
	}

	@Override
	public String simulationData() {
		return "handbook.txt";
	}

	@Override
	public Object getModel() {
		return new UserGuiderBean();
	}
}

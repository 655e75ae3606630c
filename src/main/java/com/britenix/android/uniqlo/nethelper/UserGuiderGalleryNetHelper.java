/*
 * Builds the request for a handbook's guide pages and hands the parsed UserGuiderBean back to the
 * gallery screen. The URL comes from a string resource. The only parameter is the handbookId held
 * in a static field of UserGuideGalleryActivity, read each time initParameter runs. A result of
 * "0" goes to the activity, and any other result shows the server's message in an alert.
 */
package com.britenix.android.uniqlo.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.activity.UserGuideGalleryActivity;
import com.britenix.android.uniqlo.bean.UserGuiderBean;
import com.britenix.android.uniqlo.common.DialogTools;

import java.util.HashMap;

public class UserGuiderGalleryNetHelper extends UniqloNetHelper {
	private Activity activity;

	public UserGuiderGalleryNetHelper(HeaderInterface headerInterface,
			Activity activity) {
		super(headerInterface, activity);
		this.activity = activity;
	}

	@Override
	public String initServerUrl() {
		// The activity must be a UserGuideGalleryActivity; any other type fails this cast with a
		// ClassCastException.
		return ((UserGuideGalleryActivity) activity)
				.getString(R.string.userguide);
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("handbookId", UserGuideGalleryActivity.handbookid);
		return map;
	}

	@Override
	public void requestSuccess(Object response) {
		super.requestSuccess(response);
		UserGuiderBean userGuiderBean = (UserGuiderBean) response;
		if ("0".equals(userGuiderBean.getResult())) {

			((UserGuideGalleryActivity) activity)
					.requestSuccess(userGuiderBean);
		} else {
			DialogTools.getInstance().showOneButtonAlertDialog(
					userGuiderBean.getMessage(), activity, false, true);
		}
	}

	@Override
	public Object initParser() {
		return null;
	}

	@Override
	public Object getModel() {
		return new UserGuiderBean();
	}

	@Override
	public String simulationData() {
		return "handbook.txt";
	}

}

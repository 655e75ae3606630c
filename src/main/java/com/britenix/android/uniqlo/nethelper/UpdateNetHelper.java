/*
 * Checks the app version with the server, sending the version name read from the manifest. It
 * extends ConnectNetHelper directly, so it gets none of UniqloNetHelper's dialog handling. setFrom
 * picks the screen that is notified: 0, the default, means WelcomeActivity, and any other value
 * means AboutActivity.
 */
package com.britenix.android.uniqlo.nethelper;

import android.app.Activity;

import com.britenix.android.net.ConnectNetHelper;
import com.britenix.android.net.ErrorInfo;
import com.britenix.android.net.HeaderInterface;
import com.britenix.android.tools.ReadManifestXml;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.activity.AboutActivity;
import com.britenix.android.uniqlo.activity.WelcomeActivity;
import com.britenix.android.uniqlo.bean.Update;
import com.britenix.android.uniqlo.common.DialogTools;

import java.util.HashMap;

public class UpdateNetHelper extends ConnectNetHelper {
	private Activity activity;
	/**
	 * With 0, success and failure go to WelcomeActivity. With any other value, success goes to
	 * AboutActivity and failure goes nowhere.
	 */
	private int from = 0;
	private String clientVersion;

	public UpdateNetHelper(HeaderInterface header, Activity activity) {
		super(header, activity);
		this.activity = activity;
		ReadManifestXml readManifestXml = new ReadManifestXml(activity);
		// Read once at construction; initParameter sends this stored value.
		clientVersion = readManifestXml.getVersionName();
	}

	@Override
	public String initServerUrl() {
		return activity.getString(R.string.checkVersion);
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("clientVersion", clientVersion);
		return map;
	}

	@Override
	public Object initParser() {
		return null;
	}

	@Override
	public Object getModel() {
		return new Update();
	}

	@Override
	public void requestSuccess(Object t) {
		Update update = (Update) t;
		// A null result is treated as failure and shows the message.
		if (update.getResult()!=null&&"0".equals(update.getResult())) {
			// For example, a from value of 2 takes the AboutActivity branch, so the activity must
			// match the from value or the cast fails.
			if (from == 0) {
				((WelcomeActivity) activity).postSuccess(update.getUpdateInfo());
			}else {
				((AboutActivity) activity).postSuccess(update.getUpdateInfo());
			}
		}else {
			DialogTools.getInstance().showOneButtonAlertDialog(
					update.getMessage(), activity, false, true);
		}
	}

	public void setFrom(int from) {
		this.from = from;
	}

	@Override
	public void requestNetDataFail(ErrorInfo error) {
		// Only the welcome screen hears of a failure; for any other from value, the error produces
		// no callback.
		if (from == 0) {
			((WelcomeActivity) activity).requestFails();
		}
	}

}

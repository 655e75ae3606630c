/*
 * Base for the app's request helpers. It stores the activity, sets the static simulation flag to
 * false, and returns null for the URL, parameters and parser by default. Its success handler only
 * dismisses the loading dialog. Its failure handler dismisses the dialog and shows a fixed
 * connection error message.
 */
package com.britenix.android.uniqlo.nethelper;

import android.app.Activity;

import com.britenix.android.base.AbsInitApplication;
import com.britenix.android.net.ConnectNetHelper;
import com.britenix.android.net.ErrorInfo;
import com.britenix.android.net.HeaderInterface;
import com.britenix.android.uniqlo.common.DialogTools;

import java.util.HashMap;

public class UniqloNetHelper extends ConnectNetHelper {
	/**
	 * Subclasses that declare their own activity field shadow this one.
	 */
	protected Activity activity;
	public UniqloNetHelper(HeaderInterface header, Activity activity) {
		super(header, activity);
		this.activity = activity;
		// Runs for every subclass, so each new helper resets this static flag.
		AbsInitApplication.SAMULATION = false;
	}

	@Override
	public String initServerUrl() {
		return null;
	}

	@Override
	public HashMap<String, String> initParameter() {
		return null;
	}

	@Override
	public Object initParser() {
		return null;
	}

	@Override
	public void requestSuccess(Object t) {
		// Subclasses that override this without calling super must dismiss the dialog themselves.
		DialogTools.getInstance().dismissLoadingdialog();
	}

	@Override
	public void requestNetDataFail(ErrorInfo error) {
		DialogTools.getInstance().dismissLoadingdialog();
		// A fixed apology asking the user to try again later, shown whatever the error is.
		DialogTools.getInstance().showOneButtonAlertDialog("抱歉，暂时无法连接服务器，请稍后再试。",
				activity, true, false);
	}

}

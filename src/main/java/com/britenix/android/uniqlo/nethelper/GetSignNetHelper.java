/*
 * Fetches sign data for a SignActivity from the getSign string resource, sending no parameters and
 * offering a fresh Sign as the result object. On success the loading dialog is dismissed and the
 * result code picks the action: "0" hands the Sign to initSignData, "1" shows its message in a
 * one-button alert, and any other code logs out with that message.
 */
package com.britenix.android.uniqlo.nethelper;

import android.app.Activity;

import com.britenix.android.net.ErrorInfo;
import com.britenix.android.net.HeaderInterface;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.activity.SignActivity;
import com.britenix.android.uniqlo.bean.Sign;
import com.britenix.android.uniqlo.common.DialogTools;

import java.util.HashMap;

public class GetSignNetHelper extends UniqloNetHelper {

	/**
	 * Held as a plain Activity but cast to SignActivity on success, so the helper must be built
	 * with a SignActivity.
	 */
	private Activity activity;

	public GetSignNetHelper(HeaderInterface headerInterface, Activity activity) {
		super(headerInterface, activity);
		this.activity = activity;
	}

	@Override
	public HashMap<String, String> initParameter() {
		return null;
	}

	@Override
	public String initServerUrl() {
		return activity.getString(R.string.getSign);
	}

	@Override
	public void requestSuccess(Object result) {
		// Dismissed before branching, so the dialog closes whatever result code arrives.
		DialogTools.getInstance().dismissLoadingdialog();
		Sign sign = (Sign) result;
		if (sign != null && "0".equals(sign.getResult())) {
			((SignActivity) activity).initSignData(sign);
		} else if ("1".equals(sign.getResult())) {
			DialogTools.getInstance().showOneButtonAlertDialog(sign.getMessage(), activity, true, false);
		} else {
			((SignActivity) activity).logout(sign.getMessage());
		}
	}

	@Override
	public void requestNetDataFail(ErrorInfo errorInfo) {
		super.requestNetDataFail(errorInfo);
	}

	@Override
	public Object getModel() {
		return new Sign();
	}

	@Override
	public boolean isShowDialog() {
		return true;
	}

}

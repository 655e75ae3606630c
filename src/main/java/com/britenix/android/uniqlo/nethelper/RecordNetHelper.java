/*
 * Fetches the lottery record list with no parameters; initParameter returns null rather than an
 * empty map. A "0" result sends the list to SignActivity.initRecordData, and a "1" result shows
 * the server message in an alert. A null response or any other result only closes the loading
 * dialog. Failures go to the base handler.
 */
package com.britenix.android.uniqlo.nethelper;

import android.app.Activity;

import com.britenix.android.net.ErrorInfo;
import com.britenix.android.net.HeaderInterface;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.activity.SignActivity;
import com.britenix.android.uniqlo.bean.RecordList;
import com.britenix.android.uniqlo.common.DialogTools;

import java.util.HashMap;

public class RecordNetHelper extends UniqloNetHelper {
	private Activity activity;

	public RecordNetHelper(HeaderInterface headers, Activity activity) {
		super(headers, activity);
		this.activity = activity;
	}

	@Override
	public String initServerUrl() {
		return activity.getString(R.string.lotteryRecord);
	}

	@Override
	public HashMap<String, String> initParameter() {
		return null;
	}

	@Override
	public void requestSuccess(Object obj) {
		// The loading dialog is closed here directly, because this override does not call
		// super.requestSuccess.
		DialogTools.getInstance().dismissLoadingdialog();
		RecordList recordList = (RecordList) obj;
		// For example, a result of "2" matches neither branch, so only the dialog dismissal above
		// takes effect.
		if (null != recordList && "0".equals(recordList.getResult())) {
			((SignActivity) activity).initRecordData(recordList);
		}else if (null != recordList && "1".equals(recordList.getResult())) {
			DialogTools.getInstance().showOneButtonAlertDialog(recordList.getMessage(), activity, false, false);
		}
	}

	@Override
	public Object getModel() {
		return new RecordList();
	}

	@Override
	public void requestNetDataFail(ErrorInfo errorInfo) {
		// Only delegates, so failure handling is the same as in the base class.
		super.requestNetDataFail(errorInfo);
	}

	@Override
	public boolean isShowDialog() {
		return true;
	}
}

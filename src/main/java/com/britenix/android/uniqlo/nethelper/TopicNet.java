/*
 * Loads mall topic data for the current city and passes a Mall model to MallActivity.
 * requestSuccess reads the model field set by getModel rather than its argument, so getModel must
 * have been called first. A failure only dismisses the loading dialog and shows no alert.
 */
package com.britenix.android.uniqlo.nethelper;

import android.app.Activity;

import com.britenix.android.base.AbsInitApplication;
import com.britenix.android.net.ErrorInfo;
import com.britenix.android.net.HeaderInterface;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.activity.MallActivity;
import com.britenix.android.uniqlo.bean.Mall;
import com.britenix.android.uniqlo.common.AppConstant;
import com.britenix.android.uniqlo.common.DialogTools;

import java.util.HashMap;

public class TopicNet extends UniqloNetHelper {

	private Activity activity;
	/**
	 * Set only in getModel; requestSuccess depends on it being non-null.
	 */
	private Mall model;

	public TopicNet(HeaderInterface header, Activity activity) {
		super(header, activity);
		AbsInitApplication.SAMULATION = false;
		this.activity = activity;
		// Sets the inherited save flag and path for this request.
		isSaveXmlOrJson = true;
		path = "data/mall_topic.json";
	}

	@Override
	public String initServerUrl() {
		return activity.getString(R.string.topic);
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("cityName", AppConstant.CURRENTCITYNAME);
		return map;
	}

	@Override
	public Object initParser() {
		return null;
	}

	@Override
	public void requestSuccess(Object t) {
		super.requestSuccess(t);
		// A null or non-zero result shows the model's message instead of notifying MallActivity.
		if (model.getResult()!=null&&"0".equals(model.getResult())) {
			((MallActivity)activity).topicSuccess(model);
		}else {
			DialogTools.getInstance().showOneButtonAlertDialog(
					model.getMessage(), activity, false, true);
		}

	}

	@Override
	public Object getModel() {
		model = new Mall();
		return model;
	}

	@Override
	public void requestNetDataFail(ErrorInfo error) {
		// Skipping super also skips the base class's connection error alert.
		DialogTools.getInstance().dismissLoadingdialog();
	}

}

/*
 * Fetches news for the id given through setNewId and passes a NewsBean with result "0" to
 * SomeNewsActivity. Other results show the bean's message. The constructor sets the inherited save
 * flag and path, and simulationData names a news file.
 */
package com.britenix.android.uniqlo.nethelper;

import android.app.Activity;

import com.britenix.android.base.AbsInitApplication;
import com.britenix.android.net.HeaderInterface;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.activity.SomeNewsActivity;
import com.britenix.android.uniqlo.bean.NewsBean;
import com.britenix.android.uniqlo.common.DialogTools;

import java.util.HashMap;

public class SomeNewsHetHelper extends UniqloNetHelper {
	private Activity activity;
	/**
	 * Empty by default, so a request built before setNewId sends an empty newId.
	 */
	private String newId = "";

	public SomeNewsHetHelper(HeaderInterface header, Activity activity) {
		super(header, activity);
		// Clears the static flag again after the superclass has done so.
		AbsInitApplication.SAMULATION = false;
		this.activity = activity;
		isSaveXmlOrJson = true;
		path = "uniqlo/news.json";
	}

	@Override
	public Object getModel() {
		return new NewsBean();
	}

	@Override
	public String initServerUrl() {
		return activity.getString(R.string.news);
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("newId", newId);
		return map;
	}

	@Override
	public Object initParser() {
		return null;
	}

	@Override
	public void requestSuccess(Object t) {
		// The base handler dismisses the loading dialog before the result is checked.
		super.requestSuccess(t);
		NewsBean item = (NewsBean) t;
		// A null result takes the else branch, just like a non-zero code.
		if (item.getResult() != null && "0".equals(item.getResult()))
			((SomeNewsActivity) activity).postSuccess(item);
		else
			DialogTools.getInstance().showOneButtonAlertDialog(
					item.getMessage(), activity, false, true);

	}

	// 仿真数据
	@Override
	public String simulationData() {
		return "news.json";
	}

	public void setNewId(String newId) {
		this.newId = newId;
	}
}

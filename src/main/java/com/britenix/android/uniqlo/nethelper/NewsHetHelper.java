/*
 * Fetches news for the id set through setNewId, which is an empty string by default. The NewsBean
 * is routed by result: "0" goes to NewsActivity.postSuccess, and anything else, including a null
 * result, shows the server message in a one-button alert. The constructor also sets the inherited
 * save flag and a save path for the response.
 */
package com.britenix.android.uniqlo.nethelper;

import android.app.Activity;

import com.britenix.android.base.AbsInitApplication;
import com.britenix.android.net.HeaderInterface;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.activity.NewsActivity;
import com.britenix.android.uniqlo.bean.NewsBean;
import com.britenix.android.uniqlo.common.DialogTools;

import java.util.HashMap;

public class NewsHetHelper extends UniqloNetHelper {
	private Activity activity;
	private String newId="";

	public NewsHetHelper(HeaderInterface headers, Activity activity) {
		super(headers, activity);
		// SAMULATION is static, so clearing it here also affects every helper that reads it
		// afterwards, not just this one.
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
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("newId",newId);
		return params;
	}

	@Override
	public void requestSuccess(Object obj) {
		super.requestSuccess(obj);
		NewsBean newsBean = (NewsBean) obj;
		if(newsBean.getResult()!=null && "0".equals(newsBean.getResult())){
			((NewsActivity)activity).postSuccess(newsBean);
		}else{
			DialogTools.getInstance().showOneButtonAlertDialog(
					newsBean.getMessage(), activity, false, true);
		}
	}

	@Override
	public Object initParser() {
		return null;
	}

	@Override
	public String simulationData() {
		return "news.json";
	}
	/**
	 * initParameter reads newId when it builds the map, so this must be set before the request
	 * parameters are built.
	 */
	public void setNewId(String newId) {
		this.newId = newId;
	}
}

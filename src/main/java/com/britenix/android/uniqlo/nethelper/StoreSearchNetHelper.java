/*
 * Sends a single keyword, fixed at construction, to the store search URL and delivers the
 * SearchResultBean to SearchProductActivity. isShowDialog returns false for this request, and no
 * result code is checked.
 */
package com.britenix.android.uniqlo.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.activity.SearchProductActivity;
import com.britenix.android.uniqlo.bean.SearchResultBean;

import java.util.HashMap;

/**
 * 搜索用
 */
public class StoreSearchNetHelper extends UniqloNetHelper {

	private Activity activity;
	// 搜索词
	private String searchName = "";

	/**
	 * The given keyword replaces the empty default; a null passed here is sent as a null map
	 * value.
	 */
	public StoreSearchNetHelper(HeaderInterface header, Activity activity,
			String searchName) {
		super(header, activity);
		this.activity = activity;
		this.searchName = searchName;
	}

	@Override
	public String initServerUrl() {
		return activity.getString(R.string.storesearch);
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("keyword", searchName);
		return map;
	}

	@Override
	public Object initParser() {
		return null;
	}

	@Override
	public void requestSuccess(Object t) {
		super.requestSuccess(t);
		// Compares the exact class, so a subclass of SearchProductActivity, or any other activity,
		// gets no callback.
		if (activity.getClass().equals(SearchProductActivity.class)) {
			((SearchProductActivity) activity)
					.onStoreSearchResponse((SearchResultBean) t);
		}
	}

	@Override
	public Object getModel() {
		return new SearchResultBean();
	}

	@Override
	public String simulationData() {
		return "storesearch.txt";
	}

	// 不要dialog
	@Override
	public boolean isShowDialog() {
		// Overrides the base default with false for this request.
		return false;
	}

}

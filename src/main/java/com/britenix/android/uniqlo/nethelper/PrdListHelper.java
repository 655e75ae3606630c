/*
 * Requests one page of the product list, filtered by id, category ids, price limit, size, colour,
 * season and sort order. These are set through setters before the call and sent as strings. The
 * PrdList goes to ProductListActivity.postSuccess when its result is "0"; otherwise the server
 * message appears in a one-button alert. Both constructors clear the global simulation flag, and
 * the three-argument one also decides what isShowDialog reports.
 */
package com.britenix.android.uniqlo.nethelper;

import android.app.Activity;

import com.britenix.android.base.AbsInitApplication;
import com.britenix.android.net.HeaderInterface;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.activity.ProductListActivity;
import com.britenix.android.uniqlo.bean.PrdList;
import com.britenix.android.uniqlo.common.DialogTools;

import java.util.HashMap;

public class PrdListHelper extends UniqloNetHelper {
	private Activity activity;
	private String id;
	private String pageNo;
	private String pageSize;
	private String sort;
	private String cid;
	private String pricelimite;
	private String sizeName;
	private String colorName;
	private String seasonName;
	/**
	 * Defaults to true; only the three-argument constructor can set it to false.
	 */
	private boolean isShow = true;

	public PrdListHelper(HeaderInterface headers, Activity activity) {
		super(headers, activity);
		AbsInitApplication.SAMULATION = false;
		this.activity = activity;
		isShow = true;
	}

	public PrdListHelper(HeaderInterface headers, Activity activity,
			boolean isshow) {
		super(headers, activity);
		AbsInitApplication.SAMULATION = false;
		this.activity = activity;
		isShow = isshow;
	}

	public void setColorName(String colorName) {
		this.colorName = colorName;
	}

	public void setSizeName(String sizeName) {
		this.sizeName = sizeName;
	}

	public void setSeasonName(String seasonName) {
		this.seasonName = seasonName;
	}

	public Activity getActivity() {
		return activity;
	}

	/**
	 * The replacement activity is used for the URL lookup and for result delivery, so it must be a
	 * ProductListActivity by the time a response arrives.
	 */
	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public String getPricelimite() {
		return pricelimite;
	}

	public void setPricelimite(String pricelimite) {
		this.pricelimite = pricelimite;
	}

	public String getPageSize() {
		return pageSize;
	}

	public String getPageNo() {
		return pageNo;
	}

	public String getId() {
		return id;
	}

	@Override
	public String initServerUrl() {
		return activity.getString(R.string.prdLidt);
	}

	@Override
	public HashMap<String, String> initParameter() {
		// Any field not set through its setter is put into the map as a null value.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("id", id);
		params.put("pageNo", pageNo);
		params.put("pageSize", pageSize);
		params.put("sort", sort);
		params.put("pricelimite", pricelimite);
		// Some keys differ from the field names: cid is sent as cids, sizeName as sizeNames,
		// colorName as colorNames and seasonName as seasonNames. Keep these keys if the fields are
		// renamed.
		params.put("cids", cid);
		params.put("sizeNames", sizeName);
		params.put("colorNames", colorName);
		params.put("seasonNames", seasonName);
		return params;
	}

	@Override
	public void requestSuccess(Object obj) {
		super.requestSuccess(obj);
		PrdList prdList = (PrdList) obj;
		// A null list or any result other than "0" takes the alert path.
		if (prdList != null && "0".equals(prdList.getResult())) {
			((ProductListActivity) activity).postSuccess(prdList);
		} else {
			DialogTools.getInstance().showOneButtonAlertDialog(
					prdList.getMessage(), activity, false, true);
		}
	}

	@Override
	public Object initParser() {
		return null;
	}

	@Override
	public Object getModel() {
		return new PrdList();
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public void setPageNo(String pageNo) {
		this.pageNo = pageNo;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	@Override
	public boolean isShowDialog() {
		return isShow;
	}

}

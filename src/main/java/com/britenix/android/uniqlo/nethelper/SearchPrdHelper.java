/*
 * Builds a paged product search from filter fields set through the setters, and routes a
 * successful PrdList reply by mode. Mode 0 goes to SearchProActivity and mode 1 to
 * ProductListActivity. initParameter reads the current field values each time it runs, so setters
 * must be called before the request is built. The activity passed in must be the class that the
 * chosen mode casts to.
 */
package com.britenix.android.uniqlo.nethelper;

import android.app.Activity;

import com.britenix.android.base.AbsInitApplication;
import com.britenix.android.net.HeaderInterface;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.activity.ProductListActivity;
import com.britenix.android.uniqlo.activity.SearchProActivity;
import com.britenix.android.uniqlo.bean.PrdList;
import com.britenix.android.uniqlo.common.DialogTools;

import java.util.HashMap;

/**
 * sort=排序方式, pricelimite=价钱范围
 * cid=分类，colorName=颜色搜索,sizeName=尺码搜索,seasonName=季节搜索
 */
public class SearchPrdHelper extends UniqloNetHelper {

	private String name;
	/**
	 * Paging and sort are kept as strings because every value goes into a String map. The defaults
	 * send page 1, 10 items per page and sort 0.
	 */
	private String pageNo = "1";
	private String pageSize = "10";
	private String sort = "0";
	/**
	 * Filters that are never set stay null and are put into the map as null values, which HashMap
	 * allows.
	 */
	private String pricelimite;
	private String cid;
	private String colorName;
	private String sizeName;
	private String seasonName;
	private Activity activity;
	/**
	 * 为0时，正常搜索，为1时，产品列表搜索
	 * */
	private int mode = 0;

	public int getMode() {
		return mode;
	}

	public String getName() {
		return name;
	}

	public String getPageNo() {
		return pageNo;
	}

	public String getPageSize() {
		return pageSize;
	}

	public SearchPrdHelper(HeaderInterface header, Activity activity) {
		super(header, activity);
		// Clears the app-wide static flag again; the superclass constructor has already done the
		// same.
		AbsInitApplication.SAMULATION = false;
		this.activity = activity;
	}

	@Override
	public String initServerUrl() {
		return activity.getString(R.string.searchOut);
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("name", name);
		map.put("pageNo", pageNo);
		map.put("pageSize", pageSize);
		map.put("sort", sort);
		map.put("pricelimite", pricelimite);
		// The wire keys differ from the field names: cid is sent as cids, and the size, color and
		// season names go out under plural keys.
		map.put("cids", cid);
		map.put("sizeNames", sizeName);
		map.put("colorNames", colorName);
		map.put("seasonNames", seasonName);
		return map;
	}

	@Override
	public Object initParser() {
		return null;
	}

	@Override
	public void requestSuccess(Object t) {
		// The base handler dismisses the loading dialog before the reply is inspected.
		super.requestSuccess(t);
		PrdList item = (PrdList) t;

		if (item != null && "0".equals(item.getResult())) {
			// On success, mode 0 shows the results and records the hot search on
			// SearchProActivity, and mode 1 feeds ProductListActivity. Any other mode value does
			// nothing.
			if (mode == 0)// 正常搜索
			{
				((SearchProActivity) activity).searchSuccess(item);
				((SearchProActivity) activity).insertHotSearchProduct();
			} else if (mode == 1)
				((ProductListActivity) activity).postSuccess(item);

		} else {
			DialogTools.getInstance().showOneButtonAlertDialog(
					item.getMessage(), activity, false, true);
		}
	}

	@Override
	public boolean isShowDialog() {
		return true;
	}

	@Override
	public Object getModel() {
		// Returns a new PrdList on each call; requestSuccess casts its argument to this type.
		return new PrdList();
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPageNo(String pageNo) {
		this.pageNo = pageNo;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	/**
	 * requestSuccess acts only on 0 and 1.
	 */
	public void setMode(int mode) {
		this.mode = mode;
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

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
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

}

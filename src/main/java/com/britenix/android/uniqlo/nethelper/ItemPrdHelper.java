/*
 * Lists a given set of products by reusing PrdListHelper's parameters and result handling. It
 * switches the request to the itemPrdUrl endpoint and replaces the id and pageSize parameters with
 * one ids parameter.
 */
package com.britenix.android.uniqlo.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.uniqlo.R;

import java.util.HashMap;

/**
 * 指定商品的列表（楼层、专题给出的一组商品id）：与 PrdListHelper 相同的分页、排序、筛选和结果处理
 * （交给 ProductListActivity.postSuccess），但请求 itemPrdUrl，以 ids 代替 id，不带 pageSize。
 */
public class ItemPrdHelper extends PrdListHelper {
	/**
	 * Null until setIds is called, and then sent as null.
	 */
	private String ids;

	public ItemPrdHelper(HeaderInterface headers, Activity activity, boolean isShow) {
		super(headers, activity, isShow);
	}

	/** 逗号分隔的商品id */
	public void setIds(String ids) {
		this.ids = ids;
	}

	@Override
	public String initServerUrl() {
		// Uses getActivity() from the parent rather than a field, since the endpoint comes from
		// that activity's resources.
		return getActivity().getString(R.string.itemPrdUrl);
	}

	@Override
	public HashMap<String, String> initParameter() {
		// Starts from the full list parameters, so paging, sort and filter values still go with
		// the request.
		HashMap<String, String> params = super.initParameter();
		// Removing a key that the parent did not add does nothing, so this stays correct whether
		// or not id and pageSize are present.
		params.remove("id");
		params.remove("pageSize");
		params.put("ids", ids);
		return params;
	}
}

package com.britenix.android.uniqlo.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.activity.ProductListActivity;
import com.britenix.android.uniqlo.bean.PrdList;
import com.britenix.android.uniqlo.common.DialogTools;

import java.util.HashMap;

/**
 * 指定商品的列表（楼层、专题给出的一组商品id），可分页、排序和按价格/尺码/颜色/季节筛选，
 * 结果交给 ProductListActivity.postSuccess。
 */
public class ItemPrdHelper extends UniqloNetHelper {
	private String ids;
	private String pageNo;
	private String sort;
	private String cid;
	private String pricelimite;
	private String sizeName;
	private String colorName;
	private String seasonName;
	private boolean isShow = true;

	public ItemPrdHelper(HeaderInterface headers, Activity activity, boolean isShow) {
		super(headers, activity);
		this.isShow = isShow;
	}

	/** 逗号分隔的商品id */
	public void setIds(String ids) {
		this.ids = ids;
	}

	public void setPageNo(String pageNo) {
		this.pageNo = pageNo;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public void setPricelimite(String pricelimite) {
		this.pricelimite = pricelimite;
	}

	public void setSizeName(String sizeName) {
		this.sizeName = sizeName;
	}

	public void setColorName(String colorName) {
		this.colorName = colorName;
	}

	public void setSeasonName(String seasonName) {
		this.seasonName = seasonName;
	}

	@Override
	public String initServerUrl() {
		return activity.getString(R.string.itemPrdUrl);
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("ids", ids);
		params.put("pageNo", pageNo);
		params.put("sort", sort);
		params.put("pricelimite", pricelimite);
		// 筛选参数名与 PrdListHelper 相同（复数形式）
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
		if (prdList != null && "0".equals(prdList.getResult())) {
			((ProductListActivity) activity).postSuccess(prdList);
		} else if (prdList != null) {
			DialogTools.getInstance().showOneButtonAlertDialog(
					prdList.getMessage(), activity, false, true);
		}
	}

	@Override
	public Object getModel() {
		return new PrdList();
	}

	@Override
	public boolean isShowDialog() {
		return isShow;
	}
}

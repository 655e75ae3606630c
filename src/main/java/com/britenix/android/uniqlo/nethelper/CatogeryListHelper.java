/*
 * Requests the category list for a category code and delivers the parsed Category to whichever of
 * four screen types created the helper. Both constructors set isSaveXmlOrJson and point path at
 * data/mall_category.json. The second constructor also lets the caller turn off the loading dialog
 * through isShowDialog. initParameter sends isSort and cid as last set, and getModel stores a
 * fresh Category that requestSuccess then inspects. A failure only dismisses the loading dialog.
 */
package com.britenix.android.uniqlo.nethelper;

import android.app.Activity;

import com.britenix.android.net.ErrorInfo;
import com.britenix.android.net.HeaderInterface;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.activity.AdaptFilterActivity;
import com.britenix.android.uniqlo.activity.MallActivity;
import com.britenix.android.uniqlo.activity.ProductListActivity;
import com.britenix.android.uniqlo.activity.SortActivity;
import com.britenix.android.uniqlo.bean.Category;
import com.britenix.android.uniqlo.common.DialogTools;

import java.util.HashMap;

public class CatogeryListHelper extends UniqloNetHelper {

	private Activity activity;
	private Category model;
	/**
	 * Sent as isSort; it stays "0" unless setIsSort changes it.
	 */
	private String isSort = "0";// 是否筛选
	/**
	 * Sent as cid; it is empty until setCid is called.
	 */
	private String cid = "";//  分类码
	/**
	 * Returned by isShowDialog; only the three-argument constructor can make it false.
	 */
	private boolean isShow = true;

	public CatogeryListHelper(HeaderInterface headers, Activity activity) {
		super(headers, activity);
		this.activity = activity;
		// 需要存缓存
				isSaveXmlOrJson = true;

				// 缓存的文件名
				path = "data/mall_category.json";
				this.isShow = true;
	}

	/**
	 * Same setup as the two-argument constructor, except that isshow decides what isShowDialog
	 * returns.
	 */
	public CatogeryListHelper(HeaderInterface headers, Activity activity,boolean isshow) {
		super(headers, activity);
		this.activity = activity;
		isSaveXmlOrJson = true;
		path = "data/mall_category.json";
		this.isShow = isshow;
	}
	
	@Override
	public boolean isShowDialog() {
		return this.isShow;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	/**
	 * 赋值URL
	 */
	@Override
	public String initServerUrl() {

		return activity.getString(R.string.catogery);
	}

	/**
	 * 初始化model
	 */
	@Override
	public Object getModel() {
		this.model = new Category();
		return this.model;
	}

	/**
	 * 初始化参数
	 */
	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("isSort", isSort);
		// No null check here: HashMap accepts null values, so a null cid is put in the map as
		// null.
		map.put("cid", this.cid);// 传分类ID
		return map;
	}

	/**
	 * 请求成功，回调
	 */
	@Override
	public void requestSuccess(Object result) {
		super.requestSuccess(result);

		// Success needs a non-null model whose result equals "0". Every other case, including a
		// null result, falls to the dialog branch.
		if (this.model != null && this.model.getResult() != null
				&& "0".equals(this.model.getResult())) {
			// Dispatch is by runtime type, and the first matching instanceof wins. An activity
			// that is none of the four types gets no callback, even on success.
			if (this.activity instanceof SortActivity) {
				((SortActivity) this.activity).categorySuccess(this.model);
			} else if (this.activity instanceof ProductListActivity) {
				((ProductListActivity) this.activity)
						.categorySuccess(this.model);
			}
			else if(this.activity instanceof MallActivity){ 
				((MallActivity) this.activity)
				.categorySuccess(this.model);
			}
			
			else if(this.activity instanceof AdaptFilterActivity){
				((AdaptFilterActivity) this.activity)
				.categorySuccess(this.model);
			}

		} else {

			// Shows the model's message when the result is missing or is not "0".
			DialogTools
					.getInstance()
					.showOneButtonAlertDialog(
							this.model.getMessage(), this.activity, false, true);
		}
	}

	/**
	 * 初始化解释类
	 */
	@Override
	public Object initParser() {
		return null;
	}

	// 设置筛选
	public String getIsSort() {
		return isSort;
	}

	public void setIsSort(String isSort) {
		this.isSort = isSort;
	}
	@Override
	public void requestNetDataFail(ErrorInfo errorInfo) {
		// Replaces the inherited failure handling entirely. super is not called, so closing the
		// loading dialog is the only effect.
		DialogTools.getInstance().dismissLoadingdialog();
	}
}

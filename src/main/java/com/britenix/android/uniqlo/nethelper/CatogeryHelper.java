/*
 * Builds a filtered category request for SortActivity and reports the parsed Category back to it.
 * Callers set the topic, classify and keyword filters through the setters before the request;
 * initServerUrl and initParameter then supply the endpoint and those filters. getModel stores a
 * fresh Category in model, and requestSuccess reads that field rather than its argument. A result
 * of "0" goes to categorySuccess, and any other non-null result shows the message in a one-button
 * dialog.
 */
package com.britenix.android.uniqlo.nethelper;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.activity.SortActivity;
import com.britenix.android.uniqlo.bean.Category;
import com.britenix.android.uniqlo.common.DialogTools;

import java.util.HashMap;

public class CatogeryHelper extends UniqloNetHelper {

	/**
	 * Typed as SortActivity, so categorySuccess is called without a cast.
	 */
	private SortActivity activity;
	private Category model;
	private String topicIds="";// 标签ID
	private String classifyId="";// 分类ID
	private String keyword="";// 关键字查询

	public CatogeryHelper(HeaderInterface headers, SortActivity activity) {
		super(headers, activity);
		this.activity = activity;
	}

	/**
	 * 设置topicIds
	 * 
	 * @param topicIds
	 */
	public void setTopicIds(String topicIds) {
		this.topicIds = topicIds;
	}

	/**
	 * 设置分类ID
	 * 
	 * @param classifyId
	 */
	public void setClassifyId(String classifyId) {
		this.classifyId = classifyId;
	}

	/**
	 * 设置关键字查询
	 * 
	 * @param keyword
	 */
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	/**
	 * 赋值URL
	 */
	@Override
	public String initServerUrl() {
		return activity.getString(R.string.catogeryFilterUrl);
	}

	/**
	 * 赋值参数
	 */
	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> map = new HashMap<String, String>();
		// Null and the literal text "null" are both sent as an empty value, so topicIds "null"
		// goes out as topicIds="". The same rule applies to classifyId and keyword below.
		map.put("topicIds", topicIds != null && !topicIds.equals("null") ? topicIds : "");
		map.put("classifyId", classifyId != null && !classifyId.equals("null") ? classifyId : "");
		map.put("keyword", keyword != null && !keyword.equals("null") ? keyword : "");
		return map;
	}

	/**
	 * 请求成功，回调
	 */
	@Override
	public void requestSuccess(Object result) {
		super.requestSuccess(result);
		// A null model or a null result ends silently, with no callback and no dialog.
		if (this.model != null && this.model.getResult() != null) {
			if ("0".equals(this.model.getResult())) {
				this.activity.categorySuccess(this.model);
			} else {
				DialogTools
						.getInstance()
						.showOneButtonAlertDialog(
								this.model.getMessage(),
								this.activity, false, true);
			}
		}
	}

	/**
	 * 初始化解释类
	 */
	@Override
	public Object initParser() {
		return null;
	}

	@Override
	public String simulationData() {
		return "sort.json";
	}

	@Override
	public Object getModel() {
		// Replaced on every call, so requestSuccess sees the instance from the latest getModel
		// call.
		this.model = new Category();
		return this.model;
	}
}

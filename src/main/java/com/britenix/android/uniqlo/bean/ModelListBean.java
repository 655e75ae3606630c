/*
 * Carries a reply of result, message and a total count, plus an array of ModelItemBean that begins
 * at length zero.
 */
package com.britenix.android.uniqlo.bean;

/**
 * Fitting model list reply; totalCount is a number kept as text.
 */
public class ModelListBean {
	private String result;
	private String message;
	/**
	 * Nothing here ties this count to adaptList.length, so it may differ from the number of
	 * entries this reply holds.
	 */
	private String totalCount;
	private ModelItemBean[] adaptList = new ModelItemBean[0];

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}

	public ModelItemBean[] getAdaptList() {
		return adaptList;
	}

	public void setAdaptList(ModelItemBean[] adaptList) {
		this.adaptList = adaptList;
	}
}

package com.britenix.android.uniqlo.bean;

import java.io.Serializable;

/**
 * Store search reply; Serializable because it goes to the result screen in an Intent.
 */
public class SearchResultBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String result;
	private String message;
	private StoreList[] storeList = new StoreList[0];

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

	public StoreList[] getStoreList() {
		return storeList;
	}

	public void setStoreList(StoreList[] storeList) {
		this.storeList = storeList;
	}
}

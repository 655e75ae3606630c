/*
 * Carries a reply of result and message with one nested StoreInfo. The storeInfo field has no
 * default, so getStoreInfo() returns null until setStoreInfo runs.
 */
package com.britenix.android.uniqlo.bean;

/**
 * Store details reply, filled by ShopDetailsParser.
 */
public class ShopDetailsBean {
	private String result;
	private String message;
	private StoreInfo storeInfo;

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

	public StoreInfo getStoreInfo() {
		return storeInfo;
	}

	public void setStoreInfo(StoreInfo storeInfo) {
		this.storeInfo = storeInfo;
	}
}

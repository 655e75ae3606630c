/*
 * Carries one model's reply status, message and the products the model wears.
 */
package com.britenix.android.uniqlo.bean;

/**
 * Products worn by one fitting model; productList starts empty.
 */
public class AdaptDetailBean {
	private String result;
	private String message;
	/**
	 * Starts as a zero-length array, so an unset list reads as no products rather than null;
	 * setProductList(null) would undo that.
	 */
	private AdaptDetailProductItemBean[] productList = new AdaptDetailProductItemBean[0];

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

	public AdaptDetailProductItemBean[] getProductList() {
		return productList;
	}

	public void setProductList(AdaptDetailProductItemBean[] productList) {
		this.productList = productList;
	}
}

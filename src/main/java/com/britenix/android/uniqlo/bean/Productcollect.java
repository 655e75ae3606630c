/*
 * Carries a reply of result and message with an array of ProductcollectBeans; because list starts
 * at length zero, getList() is non-null unless setList(null) was called.
 */
package com.britenix.android.uniqlo.bean;

/**
 * Favourites reply; list starts empty.
 */
public class Productcollect {
	private String result;
	private String message;
	private ProductcollectBeans[] list = new ProductcollectBeans[0];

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

	public ProductcollectBeans[] getList() {
		return list;
	}

	public void setList(ProductcollectBeans[] list) {
		this.list = list;
	}
}

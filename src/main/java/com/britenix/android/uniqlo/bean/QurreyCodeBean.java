/*
 * Carries a code lookup reply as five text fields: result and message, then the matched product's
 * id, name and price.
 */
package com.britenix.android.uniqlo.bean;

/**
 * Product found by a scanned or typed code.
 */
public class QurreyCodeBean {
	private String result;
	private String message;
	/**
	 * The product fields stay null until their setters run, so reading them when only result and
	 * message were set gives null.
	 */
	private String productId;
	private String productName;
	private String productPrice;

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

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductPrice() {
		return productPrice;
	}

	public void setProductPrice(String productPrice) {
		this.productPrice = productPrice;
	}
}

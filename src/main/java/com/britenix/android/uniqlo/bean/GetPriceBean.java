/*
 * Carries a reply's result and message plus the price as text; accessors store and return values
 * unchanged, so a null or unparsed price reaches the caller as it is.
 */
package com.britenix.android.uniqlo.bean;

/**
 * Current price of a product.
 */
public class GetPriceBean {
	private String result;
	private String message;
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

	public String getProductPrice() {
		return productPrice;
	}

	public void setProductPrice(String productPrice) {
		this.productPrice = productPrice;
	}
}

/*
 * Holds one saved product as four text fields: id, name, price and url.
 */
package com.britenix.android.uniqlo.bean;

/**
 * One favourite product.
 */
public class ProductcollectBeans {
	private String productId;
	private String productName;
	/**
	 * The price is kept as received; no number check or currency format is applied here.
	 */
	private String productPrice;
	/**
	 * The url is stored unchanged; nothing here checks that it is well formed.
	 */
	private String productUrl;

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

	public String getProductUrl() {
		return productUrl;
	}

	public void setProductUrl(String productUrl) {
		this.productUrl = productUrl;
	}
}

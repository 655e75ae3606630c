/*
 * Holds one worn product's id, price and description as Strings.
 */
package com.britenix.android.uniqlo.bean;

/**
 * One product of a fitting model.
 */
public class AdaptDetailProductItemBean {
	private String productId;
	/**
	 * Price stays text, so no rounding or number format is applied here.
	 */
	private String price;
	private String descript;

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getDescript() {
		return descript;
	}

	public void setDescript(String descript) {
		this.descript = descript;
	}
}

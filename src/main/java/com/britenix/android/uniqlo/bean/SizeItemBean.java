package com.britenix.android.uniqlo.bean;

/**
 * One size of a colour with its SKU.
 */
public class SizeItemBean {
	private String sku;
	private String sizeName;

	public String getSku() {
		return sku;
	}

	public void setSku(String sku) {
		this.sku = sku;
	}

	public String getSizeName() {
		return sizeName;
	}

	public void setSizeName(String sizeName) {
		this.sizeName = sizeName;
	}
}

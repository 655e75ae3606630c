/*
 * Carries a reply of result and message whose skuList holds SkuItemBean entries. Each of those
 * nests its own SizeItemBean array, giving a colour-then-size tree two levels deep.
 */
package com.britenix.android.uniqlo.bean;

/**
 * Colours of a product, each with its sizes; skuList starts empty.
 */
public class PrdColorAndSizeBean {
	private String result;
	private String message;
	private SkuItemBean[] skuList = new SkuItemBean[0];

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

	public SkuItemBean[] getSkuList() {
		return skuList;
	}

	public void setSkuList(SkuItemBean[] skuList) {
		this.skuList = skuList;
	}
}

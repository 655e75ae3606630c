/*
 * Carries one reply of a product list: result, message, a total count, a page count and an array
 * of Product. The counts are not checked against each other or against the array.
 */
package com.britenix.android.uniqlo.bean;

/**
 * One page of a product list; counts are numbers kept as text.
 */
public class PrdList {
	private String result;
	private String message;
	private String totalCount;
	private String pageCount;
	/**
	 * The getter returns null only after setProduct(null), since the field begins as a zero-length
	 * array.
	 */
	private Product[] product = new Product[0];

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

	public String getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}

	public String getPageCount() {
		return pageCount;
	}

	public void setPageCount(String pageCount) {
		this.pageCount = pageCount;
	}

	public Product[] getProduct() {
		return product;
	}

	public void setProduct(Product[] product) {
		this.product = product;
	}
}

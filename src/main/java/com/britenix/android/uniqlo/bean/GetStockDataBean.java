/*
 * Carries a stock reply: result and message, a price with its state, and an array of store
 * entries. Every field is text except the array, and the accessors neither check nor copy.
 */
package com.britenix.android.uniqlo.bean;

/**
 * Stock of a product in stores; shopList starts empty.
 */
public class GetStockDataBean {
	private String result;
	private String message;
	private String price;
	private String priceState;
	/**
	 * A zero-length start lets callers loop over getShopList() with no null check, until
	 * setShopList(null) is called; the setter keeps the passed array itself.
	 */
	private StockShopBean[] shopList = new StockShopBean[0];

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

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getPriceState() {
		return priceState;
	}

	public void setPriceState(String priceState) {
		this.priceState = priceState;
	}

	public StockShopBean[] getShopList() {
		return shopList;
	}

	public void setShopList(StockShopBean[] shopList) {
		this.shopList = shopList;
	}
}

/*
 * Holds one saved row as eight text fields: a row id, product id, image url, name, size, colour,
 * SKU and price.
 */
package com.britenix.android.uniqlo.bean;

/**
 * One row of the local stock query history.
 */
public class StockHistoryBean {
	/**
	 * The leading underscore carries into the accessor names get_id and set_id, so
	 * reflection-based code that expects getId will not match them.
	 */
	private String _id;
	private String productid;
	private String imgurl;
	private String proname;
	/**
	 * Size, colour and SKU are stored independently; nothing here checks that the SKU matches the
	 * size and colour.
	 */
	private String size;
	private String color;
	private String sku;
	private String price;

	public String get_id() {
		return _id;
	}

	public void set_id(String _id) {
		this._id = _id;
	}

	public String getProductid() {
		return productid;
	}

	public void setProductid(String productid) {
		this.productid = productid;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getProname() {
		return proname;
	}

	public void setProname(String proname) {
		this.proname = proname;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getSku() {
		return sku;
	}

	public void setSku(String sku) {
		this.sku = sku;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}

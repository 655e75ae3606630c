/*
 * Holds one product as four text fields: num_iid, title, price and img_list. The getter and setter
 * names keep the underscores, as in getNum_iid.
 */
package com.britenix.android.uniqlo.bean;

import java.io.Serializable;

/**
 * One product of a list; Serializable because lists of it go in an Intent.
 */
public class Product implements Serializable {
	/**
	 * A fixed version id of 1 lets Java serialization accept objects written before compatible
	 * field changes.
	 */
	private static final long serialVersionUID = 1L;
	private String num_iid;
	private String title;
	private String price;
	private String img_list;

	public String getNum_iid() {
		return num_iid;
	}

	public void setNum_iid(String num_iid) {
		this.num_iid = num_iid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getImg_list() {
		return img_list;
	}

	public void setImg_list(String img_list) {
		this.img_list = img_list;
	}
}

package com.britenix.android.uniqlo.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Products handed to the product list screen in an Intent.
 */
public class ContentPrd implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<Product> list = new ArrayList<Product>();

	public List<Product> getList() {
		return list;
	}

	public void setList(List<Product> list) {
		this.list = list;
	}
}

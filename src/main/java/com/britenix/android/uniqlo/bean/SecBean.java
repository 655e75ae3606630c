package com.britenix.android.uniqlo.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Sub-categories handed to the second category screen in an Intent.
 */
public class SecBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<SubCategory> list = new ArrayList<SubCategory>();

	public List<SubCategory> getList() {
		return list;
	}

	public void setList(List<SubCategory> list) {
		this.list = list;
	}
}

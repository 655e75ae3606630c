/*
 * Serializable image entry with public id, Position and Url strings; getUrl and setUrl read and
 * write that same Url field.
 */
package com.britenix.android.uniqlo.bean;

import java.io.Serializable;

public class Item_img implements Serializable {
	private static final long serialVersionUID = 1L;
	public String id;
	public String Position;
	public String Url;

	public String getUrl() {
		return Url;
	}

	public void setUrl(String url) {
		Url = url;
	}
}

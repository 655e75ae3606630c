package com.britenix.android.uniqlo.bean;

/**
 * A province, city or area row of the local address database.
 */
public class AddressBean {
	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}

package com.britenix.android.uniqlo.bean;

import java.io.Serializable;

/**
 * A store keyword: a hot store from the server or a name from the search history.
 */
public class StoreKeyWords implements Serializable {
	private static final long serialVersionUID = 1L;
	private String storeId;
	private String storeName;
	private String storeTag;

	public String getStoreId() {
		return storeId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public String getStoreTag() {
		return storeTag;
	}

	public void setStoreTag(String storeTag) {
		this.storeTag = storeTag;
	}
}

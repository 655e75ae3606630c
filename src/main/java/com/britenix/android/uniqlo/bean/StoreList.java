package com.britenix.android.uniqlo.bean;

import java.io.Serializable;

/**
 * One store found by a search; Serializable as part of SearchResultBean.
 */
public class StoreList implements Serializable {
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

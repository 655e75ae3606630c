package com.britenix.android.uniqlo.bean;

/**
 * Stores of one city (or of given store ids); nearestStoreList starts empty.
 */
public class CityStoreBean {
	private String result;
	private String message;
	private NearestStoreList[] nearestStoreList = new NearestStoreList[0];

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

	public NearestStoreList[] getNearestStoreList() {
		return nearestStoreList;
	}

	public void setNearestStoreList(NearestStoreList[] nearestStoreList) {
		this.nearestStoreList = nearestStoreList;
	}

	/** One store of the city. */
	public static class NearestStoreList {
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
}

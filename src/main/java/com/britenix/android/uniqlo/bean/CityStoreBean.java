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

	/** One store of the city: id, name and tag, as a store keyword has. */
	public static class NearestStoreList extends StoreKeyWords {
		private static final long serialVersionUID = 1L;
	}
}

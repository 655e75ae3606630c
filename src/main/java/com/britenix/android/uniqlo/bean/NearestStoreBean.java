package com.britenix.android.uniqlo.bean;

/**
 * Nearest stores reply; nearestStoreList starts empty. cityId, cityName and nearestStoreList are
 * public (HomeRightBean's callers read them directly) and also have accessors.
 */
public class NearestStoreBean {
	private String result;
	private String message;
	public String cityId;
	public String cityName;
	public NearestStoreList[] nearestStoreList = new NearestStoreList[0];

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

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public NearestStoreList[] getNearestStoreList() {
		return nearestStoreList;
	}

	public void setNearestStoreList(NearestStoreList[] nearestStoreList) {
		this.nearestStoreList = nearestStoreList;
	}
}

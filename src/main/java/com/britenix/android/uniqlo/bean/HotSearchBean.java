/*
 * Carries a reply with result, message and a city name, plus an array of StoreKeyWords; the
 * accessors store and return references unchanged.
 */
package com.britenix.android.uniqlo.bean;

/**
 * Hot store keywords of the current city; keywords starts empty.
 */
public class HotSearchBean {
	private String result;
	private String message;
	private String cityName;
	/**
	 * The getter returns this same array, so a caller that edits its elements changes what later
	 * callers read.
	 */
	private StoreKeyWords[] keywords = new StoreKeyWords[0];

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

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public StoreKeyWords[] getKeywords() {
		return keywords;
	}

	public void setKeywords(StoreKeyWords[] keywords) {
		this.keywords = keywords;
	}
}

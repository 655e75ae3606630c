/*
 * Carries a city list reply: status, message, every city and the hot cities, each as
 * CityArrayListBean rows.
 */
package com.britenix.android.uniqlo.bean;

/**
 * City list reply: all cities and the hot ones, both starting empty.
 */
public class CityListBean {
	private String result;
	private String message;
	/**
	 * Both lists start as zero-length arrays and are set independently, so hotCity can hold
	 * entries while cityList is empty.
	 */
	private CityArrayListBean[] cityList = new CityArrayListBean[0];
	private CityArrayListBean[] hotCity = new CityArrayListBean[0];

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

	public CityArrayListBean[] getCityList() {
		return cityList;
	}

	public void setCityList(CityArrayListBean[] cityList) {
		this.cityList = cityList;
	}

	public CityArrayListBean[] getHotCity() {
		return hotCity;
	}

	public void setHotCity(CityArrayListBean[] hotCity) {
		this.hotCity = hotCity;
	}
}

package com.britenix.android.uniqlo.bean;

/**
 * City list reply: all cities and the hot ones, both starting empty.
 */
public class CityListBean {
	private String result;
	private String message;
	private City[] cityList = new City[0];
	private City[] hotCity = new City[0];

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

	public City[] getCityList() {
		return cityList;
	}

	public void setCityList(City[] cityList) {
		this.cityList = cityList;
	}

	public City[] getHotCity() {
		return hotCity;
	}

	public void setHotCity(City[] hotCity) {
		this.hotCity = hotCity;
	}

	/** One city. */
	public static class City {
		private String cityId;
		private String cityName;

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
	}
}

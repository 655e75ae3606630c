/*
 * Adds distance, longitude and latitude as text to the store id, name and tag inherited from
 * StoreKeyWords, and is Serializable through that parent.
 */
package com.britenix.android.uniqlo.bean;

/**
 * One nearby store; distance and position are kept as text.
 */
public class NearestStoreList extends StoreKeyWords {
	/**
	 * Declared again because a serializable subclass carries its own version id, separate from its
	 * parent's.
	 */
	private static final long serialVersionUID = 1L;
	private String distance;
	private String longitude;
	private String latitude;

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
}

package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK: one location result (not the real SDK). A failed result
 * has type {@link #TypeCriteriaException} (62), latitude and longitude 0 and no city.
 */
public class BDLocation {
	public static final int TypeGpsLocation = 61;
	public static final int TypeCriteriaException = 62;
	public static final int TypeNetWorkLocation = 161;

	private final int locType;
	private final double latitude, longitude;
	private final float radius;
	private final String city;

	BDLocation(int locType, double latitude, double longitude, float radius, String city) {
		this.locType = locType;
		this.latitude = latitude;
		this.longitude = longitude;
		this.radius = radius;
		this.city = city;
	}

	public int getLocType() {
		return locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/** Accuracy in metres. */
	public float getRadius() {
		return radius;
	}

	public String getCity() {
		return city;
	}
}

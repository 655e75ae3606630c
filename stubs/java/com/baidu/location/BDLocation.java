package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK: one location result (not the real SDK). A failed result
 * has latitude and longitude 0 and no city.
 */
public class BDLocation {
	private final double latitude, longitude;
	private final float radius;
	private final String city;

	BDLocation(double latitude, double longitude, float radius, String city) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.radius = radius;
		this.city = city;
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

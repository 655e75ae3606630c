package com.baidu.mapapi.map;

/** Stand-in for the Baidu map SDK: makes marker icons (not the real SDK). */
public class BitmapDescriptorFactory {
	public static BitmapDescriptor fromResource(int resId) {
		return new BitmapDescriptor();
	}
}

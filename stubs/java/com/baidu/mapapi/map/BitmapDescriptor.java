package com.baidu.mapapi.map;

/** Stand-in for the Baidu map SDK: a marker icon (not the real SDK); the stand-in map draws none, so nothing is loaded. */
public class BitmapDescriptor {
	BitmapDescriptor() {
	}

	/** Nothing was loaded: nothing to drop. */
	public void recycle() {
	}
}

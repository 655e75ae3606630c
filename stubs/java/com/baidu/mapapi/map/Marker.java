package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** Stand-in for the Baidu map SDK: a marker that BaiduMap keeps (not the real SDK). */
public class Marker {
	final LatLng position;

	Marker(LatLng position) {
		this.position = position;
	}
}

package com.baidu.mapapi.map;

/** Stand-in for the Baidu map SDK: how the own-position layer is shown (not the real SDK); only its mode type is used. */
public class MyLocationConfiguration {
	public enum LocationMode {
	}
}

package com.baidu.mapapi.map;

/** Stand-in for the Baidu map SDK: the device position shown on the map (not the real SDK); the stand-in map draws no own-position layer. */
public class MyLocationData {
	public static class Builder {
		public Builder latitude(double latitude) {
			return this;
		}

		public Builder longitude(double longitude) {
			return this;
		}

		public Builder accuracy(float accuracy) {
			return this;
		}

		public Builder direction(float direction) {
			return this;
		}

		public MyLocationData build() {
			return new MyLocationData();
		}
	}
}

package com.baidu.location;

/** Stand-in for the Baidu location SDK: receives the results of a LocationClient (not the real SDK). */
public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}

package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK: the options of a LocationClient (not the real SDK). Only
 * the address flag changes what the stand-in client does; the others are accepted and ignored.
 */
public class LocationClientOption {
	public enum LocationMode {
		Hight_Accuracy
	}

	boolean isNeedAddress;

	public void setOpenGps(boolean openGps) {
	}

	public void setLocationMode(LocationMode mode) {
	}

	public void setCoorType(String coorType) {
	}

	public void setScanSpan(int scanSpan) {
	}

	public void setIsNeedAddress(boolean isNeedAddress) {
		this.isNeedAddress = isNeedAddress;
	}
}

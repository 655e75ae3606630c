package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK: the options of a LocationClient (not the real SDK). They
 * are kept; only the address flag changes what the stand-in client does.
 */
public class LocationClientOption {
	public enum LocationMode {
		Hight_Accuracy, Battery_Saving, Device_Sensors
	}

	boolean openGps, isNeedAddress;
	String coorType = "gcj02";
	int scanSpan;
	LocationMode locationMode = LocationMode.Hight_Accuracy;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setLocationMode(LocationMode mode) {
		this.locationMode = mode;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setIsNeedAddress(boolean isNeedAddress) {
		this.isNeedAddress = isNeedAddress;
	}
}

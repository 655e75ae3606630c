/*
 * Holds a chosen address. The ids and address start empty, the names start null, and the three
 * positions start at 0.
 */
package com.britenix.android.uniqlo.bean;

public class WheelBean {
	public String provinceId = "";
	public String cityId = "";
	public String areaId = "";
	public String address = "";
	
	public String provinceName;
	public String cityName;
	public String areaName;

	public int leftPos = 0;
	public int centerPos = 0;
	public int rightPos = 0;
}

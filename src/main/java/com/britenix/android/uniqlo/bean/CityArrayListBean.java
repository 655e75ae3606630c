/*
 * City list entry whose id and name default to empty strings and whose isOnclick defaults to
 * false.
 */
package com.britenix.android.uniqlo.bean;

public class CityArrayListBean {
	//城市id
	public String cityId = "";
	//城市名称
	public String cityName = "";
	public boolean isOnclick = false;
}

/*
 * Holds a result string and an integer conditions value, which is 0 until set.
 */
package com.britenix.android.uniqlo.bean;

public class WeatherBean {
	public String result;
	public int conditions;
	
}

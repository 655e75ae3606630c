/*
 * A key and value pair of public strings, both null until assigned.
 */
package com.britenix.android.uniqlo.bean;

public class KeyBean {

	public String key;	//键
	public String value;	//值
}

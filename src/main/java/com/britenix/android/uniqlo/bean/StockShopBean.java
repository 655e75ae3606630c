/*
 * Holds one shop's stock entry as public strings: contact, stock state and distance.
 */
package com.britenix.android.uniqlo.bean;

public class StockShopBean {
	public String shopId;
	public String shopName;
	public String telphone;
	public String stockState;
	public String stockStateCode;
	public String distance;
	public String type;
	
	
	
}

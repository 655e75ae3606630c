/*
 * Holds one collected product's display fields as public strings, all null until assigned.
 */
package com.britenix.android.uniqlo.bean;

public class ProductcollectBean {
	
	public String name;
	public String priceState;
	public String test;
	public String price;
	public String imgurl;
	public String productid;
	
	
}

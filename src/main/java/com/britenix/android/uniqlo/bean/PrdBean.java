/*
 * Carries one product result in public fields: display text, error status, an image array, and
 * string-keyed maps for properties and SKU entries. The array and maps start empty rather than
 * null, and IsSuccess starts true until it is assigned.
 */
package com.britenix.android.uniqlo.bean;

import java.util.HashMap;

public class PrdBean {
	public String Price;
	public String Title;
	public String DetailUrl;

	public String ErrCode;
	public String Message;
	public String PlatformMessage;
	public boolean IsSuccess = true;

	public Item_img[] item_img = new Item_img[0];

	// sku property
	public HashMap<String, String> propertys = new HashMap<String, String>();

	public HashMap<String, SkuBean> skuBeans = new HashMap<String, SkuBean>();

	public HashMap<String, String> propertyBeans1 = new HashMap<String, String>();
	public HashMap<String, String> propertyBeans2 = new HashMap<String, String>();

	public HashMap<String, String> skuIds = new HashMap<String, String>();

}

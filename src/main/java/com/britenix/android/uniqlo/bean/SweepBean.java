/*
 * Holds a product's id, price and name as public strings, and is serializable.
 */
package com.britenix.android.uniqlo.bean;

import java.io.Serializable;

public class SweepBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public String productId;
	public String productPrice;
	public String productName;

}

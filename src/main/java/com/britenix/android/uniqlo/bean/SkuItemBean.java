/*
 * Holds one colour by id and name, with an array of SizeItemBean. The array is stored by
 * reference, so one array passed to two beans is changed for both.
 */
package com.britenix.android.uniqlo.bean;

/**
 * One colour of a product with its sizes; sizeList starts empty.
 */
public class SkuItemBean {
	private String colorId;
	private String colorName;
	private SizeItemBean[] sizeList = new SizeItemBean[0];

	public String getColorId() {
		return colorId;
	}

	public void setColorId(String colorId) {
		this.colorId = colorId;
	}

	public String getColorName() {
		return colorName;
	}

	public void setColorName(String colorName) {
		this.colorName = colorName;
	}

	public SizeItemBean[] getSizeList() {
		return sizeList;
	}

	public void setSizeList(SizeItemBean[] sizeList) {
		this.sizeList = sizeList;
	}
}

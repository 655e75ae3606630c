/*
 * Stores one SKU's fields and derives label text from a property name string.
 */
package com.britenix.android.uniqlo.bean;

public class SkuBean {
	public String sku_id;
	public String properties;
	public String quantity;
	public String properties_name;

	public String reMark1;
	public String reMark2;

	/**
	 * Splits name on ";" and, when there are one or two segments, splits each segment on ":". A
	 * segment with exactly four parts puts its third part plus ":" into reMark1 or reMark2; for
	 * example, "a:b:Color:d;e:f:Size:h" gives "Color:" and "Size:". Other shapes leave both labels
	 * unchanged, and a null name throws.
	 */
	public void setMark(String name) {
		String[] strs = name.split(";");
		if (strs != null && strs.length == 2) {
			for (int i = 0; i < 2; i++) {
				String nameStr = strs[i];
				if (nameStr != null) {
					String[] str1 = nameStr.split(":");
					if (str1 != null && str1.length == 4) {
						if (i == 0) {
							reMark1 = str1[2] + ":";
						} else {
							reMark2 = str1[2] + ":";
						}
					}
				}
			}
		} else if (strs != null && strs.length == 1) {
			for (int i = 0; i < 1; i++) {
				String nameStr = strs[i];
				if (nameStr != null) {
					String[] str1 = nameStr.split(":");
					if (str1 != null && str1.length == 4) {
						reMark1 = str1[2] + ":";
					}
				}
			}
		}
	}

}

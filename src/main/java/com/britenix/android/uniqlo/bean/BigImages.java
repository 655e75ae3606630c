/*
 * Serializable holder of one big image URL; GalleryAdapter reads it per position and shows a blank
 * page when it is null or empty.
 */
package com.britenix.android.uniqlo.bean;

import java.io.Serializable;

public class BigImages implements Serializable {
	private static final long serialVersionUID = 1L;
	private String bigImage;
	public String getBigImage() {
		return bigImage;
	}
	public void setBigImage(String bigImage) {
		this.bigImage = bigImage;
	}
}

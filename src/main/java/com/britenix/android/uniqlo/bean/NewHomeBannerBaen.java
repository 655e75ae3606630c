package com.britenix.android.uniqlo.bean;

/**
 * One home banner row. The fields are public and also have accessors; showType "1" and "2" pick
 * the row layout.
 */
public class NewHomeBannerBaen {
	public String showType;
	public NewImageBean[] images = new NewImageBean[0];

	public String getShowType() {
		return showType;
	}

	public void setShowType(String showType) {
		this.showType = showType;
	}

	public NewImageBean[] getImages() {
		return images;
	}

	public void setImages(NewImageBean[] images) {
		this.images = images;
	}
}

package com.britenix.android.uniqlo.bean;

/**
 * Size of one side of a zoom image; numbers kept as text.
 */
public class BlockImgDetailBean {
	private String img_width;
	private String img_height;

	public String getImg_width() {
		return img_width;
	}

	public void setImg_width(String img_width) {
		this.img_width = img_width;
	}

	public String getImg_height() {
		return img_height;
	}

	public void setImg_height(String img_height) {
		this.img_height = img_height;
	}
}

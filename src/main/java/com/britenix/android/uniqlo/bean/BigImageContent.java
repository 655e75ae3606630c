package com.britenix.android.uniqlo.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable wrapper for an image list. The list is null until set, and the getter returns the
 * stored list itself.
 */
public class BigImageContent implements Serializable{

	private static final long serialVersionUID = 1L;
	private List<Item_img> imgList;
	/**
	 * @return the imgList
	 */
	public List<Item_img> getImgList() {
		return imgList;
	}
	/**
	 * @param imgList the imgList to set
	 */
	public void setImgList(List<Item_img> imgList) {
		this.imgList = imgList;
	}

}

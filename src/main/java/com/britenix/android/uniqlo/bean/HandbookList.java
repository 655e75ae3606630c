/*
 * Serializable handbook record with id, title and date strings and two arrays, Images and
 * BigImages, both starting empty. The bigImages array is the type GalleryAdapter takes, and it
 * shows one gallery page per entry. Both setters keep the caller's array reference as passed.
 */
package com.britenix.android.uniqlo.bean;

import java.io.Serializable;

public class HandbookList implements Serializable{

	private static final long serialVersionUID = 1L;
	private String handbookId;
	private String handbookTitle;
	private String handbookDate;
	private Images[] images = new Images[] {};
	private BigImages[] bigImages=new BigImages[] {};
	
	public String getHandbookId() {
		return handbookId;
	}
	public void setHandbookId(String handbookId) {
		this.handbookId = handbookId;
	}
	public String getHandbookTitle() {
		return handbookTitle;
	}
	public void setHandbookTitle(String handbookTitle) {
		this.handbookTitle = handbookTitle;
	}
	public String getHandbookDate() {
		return handbookDate;
	}
	public void setHandbookDate(String handbookDate) {
		this.handbookDate = handbookDate;
	}
	public Images[] getImages() {
		return images;
	}
	public void setImages(Images[] images) {
		this.images = images;
	}
	public BigImages[] getBigImages() {
		return bigImages;
	}
	public void setBigImages(BigImages[] bigImages) {
		this.bigImages = bigImages;
	}
}

/*
 * Holds one video entry as three strings: a title, an image address and a play address. Each is
 * set and read through plain accessors.
 */
package com.britenix.android.uniqlo.bean;

/**
 * One video: its title, picture and the page that plays it.
 */
public class VideoBean {
	private String videoTitle;
	private String videoImage;
	/**
	 * The play address is stored as given. Nothing here checks that it is a valid link.
	 */
	private String videoPlayUrl;

	public String getVideoTitle() {
		return videoTitle;
	}

	public void setVideoTitle(String videoTitle) {
		this.videoTitle = videoTitle;
	}

	public String getVideoImage() {
		return videoImage;
	}

	public void setVideoImage(String videoImage) {
		this.videoImage = videoImage;
	}

	public String getVideoPlayUrl() {
		return videoPlayUrl;
	}

	public void setVideoPlayUrl(String videoPlayUrl) {
		this.videoPlayUrl = videoPlayUrl;
	}
}

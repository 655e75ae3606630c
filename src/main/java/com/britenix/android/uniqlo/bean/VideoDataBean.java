/*
 * Wraps a video list reply: the result and message strings plus an array of VideoBean items,
 * exposed through plain accessors.
 */
package com.britenix.android.uniqlo.bean;

/**
 * Video list reply; videoList starts empty.
 */
public class VideoDataBean {
	private String result;
	private String message;
	/**
	 * Starting at zero length means code that loops over getVideoList sees no items before a reply
	 * fills it in.
	 */
	private VideoBean[] videoList = new VideoBean[0];

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public VideoBean[] getVideoList() {
		return videoList;
	}

	public void setVideoList(VideoBean[] videoList) {
		this.videoList = videoList;
	}
}

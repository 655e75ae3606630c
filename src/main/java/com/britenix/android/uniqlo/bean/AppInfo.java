package com.britenix.android.uniqlo.bean;

/**
 * One shopping guide entry: a title and the page it opens.
 */
public class AppInfo {
	private String title;
	private String url;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}

/*
 * Holds only the fitting room web address, null until set.
 */
package com.britenix.android.uniqlo.bean;

/**
 * Fitting room address reply.
 */
public class ChangeRoomUrlBean {
	private String webSite;

	public String getWebSite() {
		return webSite;
	}

	public void setWebSite(String webSite) {
		this.webSite = webSite;
	}
}

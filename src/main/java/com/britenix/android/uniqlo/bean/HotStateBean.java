package com.britenix.android.uniqlo.bean;

/**
 * State flag of a home hot spot with the time it changed.
 */
public class HotStateBean {
	private String state;
	private String updateTime;

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
}

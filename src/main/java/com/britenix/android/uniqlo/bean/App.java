/*
 * Carries the shopping guide reply: status, message and the guide entries.
 */
package com.britenix.android.uniqlo.bean;

/**
 * Shopping guide reply; appInfo starts empty.
 */
public class App {
	private String result;
	private String message;
	/**
	 * Starts zero-length, so an unset reply yields no entries instead of null.
	 */
	private AppInfo[] appInfo = new AppInfo[0];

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

	public AppInfo[] getAppInfo() {
		return appInfo;
	}

	public void setAppInfo(AppInfo[] appInfo) {
		this.appInfo = appInfo;
	}
}

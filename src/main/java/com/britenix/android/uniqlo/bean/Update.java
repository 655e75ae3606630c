/*
 * Carries a version check reply of result and message with one nested UpdateInfo object, which is
 * read through getUpdateInfo() and has no default value.
 */
package com.britenix.android.uniqlo.bean;

/**
 * Version check reply; updateInfo is null until set.
 */
public class Update {
	private String result;
	private String message;
	private UpdateInfo updateInfo;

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

	public UpdateInfo getUpdateInfo() {
		return updateInfo;
	}

	public void setUpdateInfo(UpdateInfo updateInfo) {
		this.updateInfo = updateInfo;
	}
}

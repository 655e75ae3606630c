/*
 * Holds the update decision as five text fields: whether to update, how, the current version, a
 * url and a message.
 */
package com.britenix.android.uniqlo.bean;

/**
 * Version check result: isNeedUpdate "1" asks to update, updateType "1" forces it.
 */
public class UpdateInfo {
	/**
	 * The flags are text, so tests compare strings; "1".equals(value) is false both for null and
	 * for any other text.
	 */
	private String isNeedUpdate;
	private String updateType;
	/**
	 * As text, compareTo orders "10" before "9", so comparing versions needs the parts split and
	 * parsed as numbers.
	 */
	private String currentVersion;
	private String updateURL;
	private String updateMessage;

	public String getIsNeedUpdate() {
		return isNeedUpdate;
	}

	public void setIsNeedUpdate(String isNeedUpdate) {
		this.isNeedUpdate = isNeedUpdate;
	}

	public String getUpdateType() {
		return updateType;
	}

	public void setUpdateType(String updateType) {
		this.updateType = updateType;
	}

	public String getCurrentVersion() {
		return currentVersion;
	}

	public void setCurrentVersion(String currentVersion) {
		this.currentVersion = currentVersion;
	}

	public String getUpdateURL() {
		return updateURL;
	}

	public void setUpdateURL(String updateURL) {
		this.updateURL = updateURL;
	}

	public String getUpdateMessage() {
		return updateMessage;
	}

	public void setUpdateMessage(String updateMessage) {
		this.updateMessage = updateMessage;
	}
}

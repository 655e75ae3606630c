/*
 * Carries the recommended apps reply and nests the row type AppItem, which holds an app's id,
 * name, icon address and short description as Strings.
 */
package com.britenix.android.uniqlo.bean;

/**
 * Recommended apps reply; appList starts empty. Each app opens its details by appId.
 */
public class ApplicationBean {
	private String result;
	private String message;
	/**
	 * Zero-length at start, so a reply without apps reads as an empty list; the getter returns
	 * this array itself, not a copy.
	 */
	private AppItem[] appList = new AppItem[0];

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

	public AppItem[] getAppList() {
		return appList;
	}

	public void setAppList(AppItem[] appList) {
		this.appList = appList;
	}

	/** One recommended app. */
	public static class AppItem {
		/**
		 * AppItem is static, so its rows hold no link to an enclosing reply and can be built on
		 * their own.
		 */
		private String appId;
		private String appName;
		private String appIcon;
		private String briefInfo;

		public String getAppId() {
			return appId;
		}

		public void setAppId(String appId) {
			this.appId = appId;
		}

		public String getAppName() {
			return appName;
		}

		public void setAppName(String appName) {
			this.appName = appName;
		}

		public String getAppIcon() {
			return appIcon;
		}

		public void setAppIcon(String appIcon) {
			this.appIcon = appIcon;
		}

		public String getBriefInfo() {
			return briefInfo;
		}

		public void setBriefInfo(String briefInfo) {
			this.briefInfo = briefInfo;
		}
	}
}

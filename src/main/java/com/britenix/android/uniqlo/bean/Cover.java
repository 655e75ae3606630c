/*
 * Carries the start cover reply: status, message and an Info holding the cover image's id and
 * address.
 */
package com.britenix.android.uniqlo.bean;

/**
 * Start cover reply; info is null until set.
 */
public class Cover {
	private String result;
	private String message;
	/**
	 * No default, unlike the list arrays elsewhere, so callers must check for null before reading
	 * the logo address.
	 */
	private Info info;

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

	public Info getInfo() {
		return info;
	}

	public void setInfo(Info info) {
		this.info = info;
	}

	/** The cover image and its id. */
	public static class Info {
		private String id;
		private String logoUrl;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getLogoUrl() {
			return logoUrl;
		}

		public void setLogoUrl(String logoUrl) {
			this.logoUrl = logoUrl;
		}
	}
}

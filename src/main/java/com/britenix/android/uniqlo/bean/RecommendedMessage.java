package com.britenix.android.uniqlo.bean;

/**
 * Recommendation line of the index: type and itemId say what a tap opens.
 */
public class RecommendedMessage {
	private String title;
	private String type;
	private String itemId;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}
}

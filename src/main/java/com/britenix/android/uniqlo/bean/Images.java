package com.britenix.android.uniqlo.bean;

import java.io.Serializable;

/**
 * One small guide image; Serializable because HandbookList is.
 */
public class Images implements Serializable {
	private static final long serialVersionUID = 1L;
	private String image;

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}
}

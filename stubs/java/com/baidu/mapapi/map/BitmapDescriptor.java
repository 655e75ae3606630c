package com.baidu.mapapi.map;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for the Baidu map SDK: a marker icon (not the real SDK). It keeps the drawable
 * resource id and loads it when a MapView first draws it.
 */
public class BitmapDescriptor {
	private final int resId;
	private Drawable drawable;

	BitmapDescriptor(int resId) {
		this.resId = resId;
	}

	Drawable drawable(Resources res) {
		if (drawable == null) {
			try {
				drawable = res.getDrawable(resId);
			} catch (Resources.NotFoundException e) {
				return null;
			}
		}
		return drawable;
	}

	/** Drops the loaded image. */
	public void recycle() {
		drawable = null;
	}
}

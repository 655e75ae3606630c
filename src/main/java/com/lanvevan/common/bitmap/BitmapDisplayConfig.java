package com.lanvevan.common.bitmap;

import android.graphics.Bitmap;

/**
 * How one image is shown: the size it is decoded to (0 = full size) and the bitmaps shown while
 * it loads and when it fails (null = leave the view as it is).
 */
public class BitmapDisplayConfig {
	private int bitmapWidth;
	private int bitmapHeight;
	private Bitmap loadingBitmap;
	private Bitmap loadFailBitmap;

	public int getBitmapWidth() {
		return bitmapWidth;
	}

	public void setBitmapWidth(int bitmapWidth) {
		this.bitmapWidth = bitmapWidth;
	}

	public int getBitmapHeight() {
		return bitmapHeight;
	}

	public void setBitmapHeight(int bitmapHeight) {
		this.bitmapHeight = bitmapHeight;
	}

	public Bitmap getLoadingBitmap() {
		return loadingBitmap;
	}

	public void setLoadingBitmap(Bitmap loadingBitmap) {
		this.loadingBitmap = loadingBitmap;
	}

	public Bitmap getLoadFailBitmap() {
		return loadFailBitmap;
	}

	public void setLoadFailBitmap(Bitmap loadFailBitmap) {
		this.loadFailBitmap = loadFailBitmap;
	}
}

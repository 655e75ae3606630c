/*
 * Stores image-loading settings: the longest-edge size in pixels, the cache parameters given by
 * addImageCache, and whether images fade in, which is on unless turned off.
 */
package com.britenix.android.uniqlo.imageload;

import android.content.Context;

/**
 * 图片加载的设置：解码后最长边上限、缓存参数、是否淡入。SeachShopActivity 建立并配置它，
 * 应用中没有经它加载的图片（列表图片由 ykBitmapUtils、AsyncImageLoader 加载）。
 */
public class ImageFetcher {
	private final int imageSize;
	/**
	 * Stays null until addImageCache is called; the parameters object is kept as passed, not
	 * copied.
	 */
	private ImageCache.ImageCacheParams cacheParams;
	private boolean fadeIn = true;

	/** imageSize：解码后图片的最长边上限（像素） */
	public ImageFetcher(Context context, int imageSize) {
		this.imageSize = imageSize;
	}

	public void addImageCache(ImageCache.ImageCacheParams params) {
		cacheParams = params;
	}

	public void setImageFadeIn(boolean fadeIn) {
		this.fadeIn = fadeIn;
	}
}

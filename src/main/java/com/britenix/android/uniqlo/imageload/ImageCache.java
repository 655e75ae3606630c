/*
 * Holds the image cache settings that are handed to ImageFetcher.addImageCache: a disk directory
 * and a memory share.
 */
package com.britenix.android.uniqlo.imageload;

import android.content.Context;

import java.io.File;

/**
 * 图片缓存的设置（交给 ImageFetcher.addImageCache）。
 */
public class ImageCache {

	/** 缓存参数：磁盘目录（应用缓存目录下的子目录）和内存占比 */
	public static class ImageCacheParams {
		final File diskCacheDir;
		/**
		 * Used as given unless setMemCacheSizePercent is called; the clamp below does not apply to
		 * this default.
		 */
		float memCacheSizePercent = 0.1f;

		public ImageCacheParams(Context context, String uniqueName) {
			// Placed under the app's cache directory, so the system may clear it when storage runs
			// low.
			diskCacheDir = new File(context.getCacheDir(), uniqueName);
		}

		/** 内存缓存占应用最大内存的比例，限定在 0.05 到 0.8 之间 */
		public void setMemCacheSizePercent(float percent) {
			// Out-of-range values are pinned to the nearest bound: 0.9 becomes 0.8 and 0.01
			// becomes 0.05.
			memCacheSizePercent = Math.min(0.8f, Math.max(0.05f, percent));
		}
	}
}

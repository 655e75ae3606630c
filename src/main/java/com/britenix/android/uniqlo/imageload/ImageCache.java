package com.britenix.android.uniqlo.imageload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 两级图片缓存：内存（LruCache，按应用可用内存的百分比定大小）和磁盘（应用缓存目录下的子目录）。
 */
public class ImageCache {
	private LruCache<String, Bitmap> memCache;
	private File diskDir;

	public ImageCache(ImageCacheParams params) {
		int size = Math.max(1024, Math.round(params.memCacheSizePercent * Runtime.getRuntime().maxMemory() / 1024));
		memCache = new LruCache<String, Bitmap>(size) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				return Math.max(1, bitmap.getByteCount() / 1024);
			}
		};
		diskDir = params.diskCacheDir;
		diskDir.mkdirs();
	}

	public void addBitmapToCache(String url, Bitmap bitmap) {
		if (url == null || bitmap == null) {
			return;
		}
		memCache.put(url, bitmap);
		File file = new File(diskDir, Utils.fileNameOf(url));
		if (!file.exists()) {
			try {
				FileOutputStream out = new FileOutputStream(file);
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public Bitmap getBitmapFromMemCache(String url) {
		return url == null ? null : memCache.get(url);
	}

	public Bitmap getBitmapFromDiskCache(String url) {
		File file = new File(diskDir, Utils.fileNameOf(url));
		return file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
	}

	/** 缓存参数：磁盘目录名和内存占比 */
	public static class ImageCacheParams {
		File diskCacheDir;
		float memCacheSizePercent = 0.1f;

		public ImageCacheParams(Context context, String uniqueName) {
			diskCacheDir = new File(context.getCacheDir(), uniqueName);
		}

		/** 内存缓存占应用最大内存的比例，限定在 0.05 到 0.8 之间 */
		public void setMemCacheSizePercent(float percent) {
			memCacheSizePercent = Math.min(0.8f, Math.max(0.05f, percent));
		}
	}
}

/*
 * Thin adapter that hands each load to a new imageload.AsyncImageLoader. It forwards that loader's
 * callback to its own two-argument ImageCallback, dropping the image name.
 */
package com.britenix.android.uniqlo.common;

import android.graphics.drawable.Drawable;

import com.britenix.android.uniqlo.imageload.AsyncImageLoader;

/**
 * 在后台下载一张网络图片（不缓存，交给 imageload.AsyncImageLoader），成功后在主线程以
 * BitmapDrawable 回调；下载失败不回调。
 */
public class AsyncImageLoad {

	/** maxSize：解码尺寸上限；唯一的调用方传 0（原图大小），图片总按原图解码 */
	public void loadDrawable(String imageUrl, int maxSize, final ImageCallback callback) {
		// A new loader is built for every call, so nothing loaded earlier through this class is
		// reused for the next call.
		new AsyncImageLoader().loadDrawable(imageUrl, new AsyncImageLoader.ImageCallback() {
			@Override
			public void imageLoaded(Drawable imageDrawable, String imageUrl, String imageName) {
				// The loader's third argument, the image name, is discarded to fit the simpler
				// callback signature.
				callback.imageLoaded(imageDrawable, imageUrl);
			}
		});
	}

	public interface ImageCallback {
		void imageLoaded(Drawable imageDrawable, String imageUrl);
	}
}

/*
 * Loads network images as Drawables without blocking the caller. A hit in this instance's
 * URL-keyed map of soft references is returned at once. On a miss the method returns null, and a
 * shared three-thread pool downloads the bitmap, stores it in the map and posts the callback to
 * the main thread. Callers must treat null as "image pending" and wait for the callback, which
 * never comes on an IOException or a null bitmap.
 */
package com.britenix.android.uniqlo.imageload;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.britenix.android.tools.LogPrinter;
import com.britenix.android.tools.Tools;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步加载网络图片：已加载过的（软引用仍在）立即返回，否则返回 null，下载完成后在主线程回调；
 * 下载失败不回调。所有实例共用三个下载线程。
 */
public class AsyncImageLoader {
	/**
	 * Static, so every loader instance queues onto the same three threads.
	 */
	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
	/**
	 * Soft references let the system reclaim cached images under memory pressure; a cleared entry
	 * counts as a miss and is downloaded again.
	 */
	private final HashMap<String, SoftReference<Drawable>> imageCache = new HashMap<String, SoftReference<Drawable>>();
	/**
	 * Bound to the main looper, so callbacks can touch views whichever thread called loadDrawable.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	public Drawable loadDrawable(final String imageUrl, final ImageCallback callback) {
		synchronized (imageCache) {
			SoftReference<Drawable> ref = imageCache.get(imageUrl);
			// ref.get() is read twice, so a collection between the two reads can still return null
			// on this path.
			if (ref != null && ref.get() != null) {
				return ref.get();
			}
		}
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap;
				try {
					bitmap = Tools.getBitmapFromUrl(imageUrl);
				} catch (IOException e) {
					LogPrinter.debugError("AsyncImageLoader: " + imageUrl + " " + e);
					return;
				}
				if (bitmap == null) {
					return;
				}
				final Drawable drawable = new BitmapDrawable(bitmap);
				// Written from pool threads and read from callers, so both sides lock on the map.
				synchronized (imageCache) {
					imageCache.put(imageUrl, new SoftReference<Drawable>(drawable));
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						// The third argument is the cache file name Tools derives from the URL,
						// passed for the caller's own use.
						callback.imageLoaded(drawable, imageUrl, Tools.getFileNameFromURL(imageUrl));
					}
				});
			}
		});
		return null;
	}

	public interface ImageCallback {
		/** imageName：由地址得到的缓存文件名（Tools.getFileNameFromURL） */
		void imageLoaded(Drawable imageDrawable, String imageUrl, String imageName);
	}
}

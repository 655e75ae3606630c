package com.lanvevan.common.bitmap.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import com.britenix.android.tools.LogPrinter;
import com.britenix.android.tools.Tools;
import com.lanvevan.common.bitmap.BitmapDisplayConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows network images in views. An image comes from the memory cache (LRU, an eighth of the
 * heap), else from its file in the disk cache directory, else from a download on a pool of three
 * threads, which is saved there. It is decoded to the requested size and put on the view on the
 * main thread, only if the view still waits for that address. One instance per process (create).
 */
public class ykBitmapUtils {
	private static ykBitmapUtils instance;

	private final Context mContext;
	private final LruCache<String, Bitmap> mMemoryCache;
	private final ExecutorService mExecutor = Executors.newFixedThreadPool(3);
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	/** The key each view waits for; used on the main thread only. */
	private final Map<View, String> mWaiting = new WeakHashMap<View, String>();
	private String mDiskCachePath;

	protected ykBitmapUtils(Context context) {
		mContext = context.getApplicationContext();
		mMemoryCache = new LruCache<String, Bitmap>((int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getByteCount();
			}
		};
	}

	public static synchronized ykBitmapUtils create(Context context) {
		if (instance == null) instance = new ykBitmapUtils(context);
		return instance;
	}

	/** Directory of saved image files; the app's cache directory while null. */
	public ykBitmapUtils configDiskCachePath(String path) {
		mDiskCachePath = path;
		return this;
	}

	public void display(View view, String url) {
		display(view, url, new BitmapDisplayConfig());
	}

	/** Decodes to about width x height pixels (never smaller). */
	public void display(View view, String url, int width, int height) {
		BitmapDisplayConfig config = new BitmapDisplayConfig();
		config.setBitmapWidth(width);
		config.setBitmapHeight(height);
		display(view, url, config);
	}

	/** Shows loadingBitmap while loading and if the load fails. */
	public void display(View view, String url, Bitmap loadingBitmap) {
		BitmapDisplayConfig config = new BitmapDisplayConfig();
		config.setLoadingBitmap(loadingBitmap);
		config.setLoadFailBitmap(loadingBitmap);
		display(view, url, config);
	}

	public void display(final View view, final String url, final BitmapDisplayConfig config) {
		if (view == null) return;
		if (url == null || url.length() == 0) {
			mWaiting.remove(view);
			show(view, config.getLoadFailBitmap());
			return;
		}
		final String key = config.getBitmapWidth() > 0 || config.getBitmapHeight() > 0
				? url + "#" + config.getBitmapWidth() + "x" + config.getBitmapHeight() : url;
		Bitmap cached = mMemoryCache.get(key);
		if (cached != null) {
			mWaiting.remove(view);
			show(view, cached);
			return;
		}
		mWaiting.put(view, key);
		show(view, config.getLoadingBitmap());
		mExecutor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bmp = load(url, config);
				if (bmp != null) mMemoryCache.put(key, bmp);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (!key.equals(mWaiting.get(view))) return;
						mWaiting.remove(view);
						show(view, bmp != null ? bmp : config.getLoadFailBitmap());
					}
				});
			}
		});
	}

	/** The full-size image of the address if it is in memory, else null. */
	public Bitmap getBitmapFromMemoryCache(String url) {
		return url == null ? null : mMemoryCache.get(url);
	}

	public void clearMemoryCache() {
		mMemoryCache.evictAll();
	}

	/** Puts the bitmap on the view (as its background unless it is an ImageView); null leaves the view as it is. */
	private static void show(View view, Bitmap bitmap) {
		if (bitmap == null) return;
		if (view instanceof ImageView) {
			((ImageView) view).setImageBitmap(bitmap);
		} else {
			view.setBackgroundDrawable(new BitmapDrawable(view.getResources(), bitmap));
		}
	}

	private Bitmap load(String url, BitmapDisplayConfig config) {
		File file = new File(mDiskCachePath != null ? mDiskCachePath : mContext.getCacheDir().getPath(),
				Tools.getFileNameFromURL(url));
		byte[] data = null;
		try {
			if (file.isFile()) data = Tools.readAll(new FileInputStream(file));
		} catch (IOException e) {
			LogPrinter.debugError("ykBitmapUtils: " + file + " " + e);
		}
		if (data == null) {
			try {
				data = Tools.downloadBytes(url);
				Tools.writeFile(file, data);
			} catch (IOException e) {
				LogPrinter.debugError("ykBitmapUtils: " + url + " " + e);
				if (data == null) return null;
			}
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, opts);
		opts.inSampleSize = 1;
		while (config.getBitmapWidth() > 0 && config.getBitmapHeight() > 0
				&& opts.outWidth / (opts.inSampleSize * 2) >= config.getBitmapWidth()
				&& opts.outHeight / (opts.inSampleSize * 2) >= config.getBitmapHeight()) {
			opts.inSampleSize *= 2;
		}
		opts.inJustDecodeBounds = false;
		return BitmapFactory.decodeByteArray(data, 0, data.length, opts);
	}
}

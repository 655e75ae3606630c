package com.britenix.android.uniqlo.common;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.britenix.android.uniqlo.imageload.ImageFetcher;

/**
 * 在后台线程下载一张网络图片，成功后在主线程以 BitmapDrawable 回调；下载失败不回调。
 */
public class AsyncImageLoad {
	private final Handler handler = new Handler(Looper.getMainLooper());

	/** maxSize：解码后最长边上限（像素），0 表示原图大小 */
	public void loadDrawable(final String imageUrl, final int maxSize, final ImageCallback callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = ImageFetcher.downloadBitmap(imageUrl, maxSize);
				if (bitmap == null) {
					return;
				}
				final Drawable drawable = new BitmapDrawable(bitmap);
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.imageLoaded(drawable, imageUrl);
					}
				});
			}
		}).start();
	}

	public interface ImageCallback {
		void imageLoaded(Drawable imageDrawable, String imageUrl);
	}
}

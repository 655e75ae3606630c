package com.britenix.android.uniqlo.imageload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台下载网络图片并按目标尺寸缩小解码，结果放进 ImageCache，再在主线程显示到 ImageView。
 */
public class ImageFetcher {
	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
	private final Handler handler = new Handler(Looper.getMainLooper());
	private Context context;
	private int imageSize;
	private ImageCache imageCache;
	private boolean fadeIn = true;

	/** imageSize：解码后图片的最长边上限（像素） */
	public ImageFetcher(Context context, int imageSize) {
		this.context = context;
		this.imageSize = imageSize;
	}

	public void addImageCache(ImageCache.ImageCacheParams params) {
		imageCache = new ImageCache(params);
	}

	public void setImageFadeIn(boolean fadeIn) {
		this.fadeIn = fadeIn;
	}

	/** 显示 url 的图片：内存缓存命中时立即显示，否则后台读磁盘缓存或下载 */
	public void loadImage(final String url, final ImageView imageView) {
		if (url == null || url.length() == 0 || imageView == null) {
			return;
		}
		Bitmap cached = imageCache == null ? null : imageCache.getBitmapFromMemCache(url);
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		imageView.setTag(url);
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = imageCache == null ? null : imageCache.getBitmapFromDiskCache(url);
				if (bitmap == null) {
					bitmap = downloadBitmap(url, imageSize);
				}
				if (bitmap == null) {
					return;
				}
				if (imageCache != null) {
					imageCache.addBitmapToCache(url, bitmap);
				}
				final Bitmap result = bitmap;
				handler.post(new Runnable() {
					@Override
					public void run() {
						// 列表复用的 ImageView 已换成别的地址时不再显示
						if (url.equals(imageView.getTag())) {
							imageView.setImageDrawable(new BitmapDrawable(context.getResources(), result));
							if (fadeIn) {
								AlphaAnimation fade = new AlphaAnimation(0f, 1f);
								fade.setDuration(200);
								imageView.startAnimation(fade);
							}
						}
					}
				});
			}
		});
	}

	/** 下载并解码图片，maxSize>0 时按 2 的幂缩小到最长边不超过 maxSize；失败返回 null */
	public static Bitmap downloadBitmap(String url, int maxSize) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(15000);
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			in.close();
			byte[] data = out.toByteArray();
			BitmapFactory.Options options = new BitmapFactory.Options();
			if (maxSize > 0) {
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeByteArray(data, 0, data.length, options);
				int sample = 1;
				while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= maxSize) {
					sample *= 2;
				}
				options.inSampleSize = sample;
				options.inJustDecodeBounds = false;
			}
			return BitmapFactory.decodeByteArray(data, 0, data.length, options);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}

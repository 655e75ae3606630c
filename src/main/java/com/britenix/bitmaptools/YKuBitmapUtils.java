package com.britenix.bitmaptools;

import android.content.Context;

import com.lanvevan.common.bitmap.utils.ykBitmapUtils;

/**
 * The image loader of com.lanvevan.common.bitmap.utils.ykBitmapUtils under this package's name,
 * with its own instance (so clearMemoryCache here leaves the other one's cache alone).
 */
public class YKuBitmapUtils extends ykBitmapUtils {
	private static YKuBitmapUtils instance;

	private YKuBitmapUtils(Context context) {
		super(context);
	}

	public static synchronized YKuBitmapUtils create(Context context) {
		if (instance == null) instance = new YKuBitmapUtils(context);
		return instance;
	}
}

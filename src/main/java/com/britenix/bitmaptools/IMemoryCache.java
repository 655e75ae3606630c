/*
 * Key-to-bitmap memory cache contract with lookup, single removal, insertion and clearing of every
 * entry.
 */
package com.britenix.bitmaptools;

import android.graphics.Bitmap;

/**
 * 将图片保存到内存中的缓存器
 *
 * 
 */
public interface IMemoryCache {
	public Bitmap get(String key);

	public void remove(String key);

	public void put(String key, Bitmap bitmap);

	public void evictAll();
}

package com.britenix.android.imagecache;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.britenix.android.base.AbsInitApplication;
import com.britenix.android.tools.Tools;

import java.io.File;
import java.util.ArrayList;

/**
 * A screen's image cache: the last {@code count} images in memory by address, and image files
 * saved under a directory (named by Tools.getFileNameFromURL). recycle() frees every bitmap it
 * holds.
 */
public class CacheManager {
    private final LruCache<String, Bitmap> mMemoryCache;
    private ArrayList<Bitmap> mImageCache = new ArrayList<Bitmap>();

    public CacheManager(int count) {
        mMemoryCache = new LruCache<String, Bitmap>(Math.max(count, 1));
    }

    public Bitmap getCachedImage(String url) {
        Bitmap bmp = url == null ? null : mMemoryCache.get(url);
        return bmp == null || bmp.isRecycled() ? null : bmp;
    }

    public void putImage(String url, Bitmap bmp) {
        if (url != null && bmp != null) mMemoryCache.put(url, bmp);
    }

    /** Reads the saved file of the address from path (AbsInitApplication.CACHE_PATH when empty) into memory. */
    public Bitmap loadLocalImage(String url, String path) {
        String dir = localDir(path);
        if (url == null || dir == null) return null;
        Bitmap bmp = Tools.decodeFile(new File(dir, Tools.getFileNameFromURL(url)));
        putImage(url, bmp);
        return bmp;
    }

    /** Saves the image of the address under path (AbsInitApplication.CACHE_PATH when empty). */
    public boolean saveLocalImage(String url, Bitmap bmp, String path) {
        String dir = localDir(path);
        return url != null && dir != null && Tools.saveImageToSD(bmp, dir, Tools.getFileNameFromURL(url));
    }

    /** Bitmaps made elsewhere that this cache frees with its own in recycle(). */
    public void setImageCache(ArrayList<Bitmap> bitmaps) {
        mImageCache = bitmaps;
    }

    public void recycle() {
        ArrayList<Bitmap> all = new ArrayList<Bitmap>(mMemoryCache.snapshot().values());
        if (mImageCache != null) all.addAll(mImageCache);
        mMemoryCache.evictAll();
        mImageCache = new ArrayList<Bitmap>();
        for (Bitmap b : all) {
            if (b != null && !b.isRecycled()) b.recycle();
        }
    }

    private static String localDir(String path) {
        return path != null && path.length() > 0 ? path : AbsInitApplication.CACHE_PATH;
    }
}

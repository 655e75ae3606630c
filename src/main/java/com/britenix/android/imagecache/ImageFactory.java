package com.britenix.android.imagecache;

import android.graphics.Bitmap;

import com.britenix.android.base.AbsInitApplication;
import com.britenix.android.tools.LogPrinter;
import com.britenix.android.tools.Tools;

import java.io.IOException;

/**
 * Gets a screen's images: from its memory cache, else (when saving) from the saved file, else by
 * download (HttpURLConnection), keeping what it loaded in memory and, when asked, on disk.
 */
public class ImageFactory {
    private final CacheManager mCacheManager = new CacheManager(AbsInitApplication.taskCount);

    public CacheManager getCacheManager() {
        return mCacheManager;
    }

    /** The image if it is in memory, else null. */
    public Bitmap getCachedImage(String url) {
        return mCacheManager.getCachedImage(url);
    }

    /**
     * Loads the image, blocking; called from the image task thread. With isSaveImage the file
     * under savePath is read first and a download is saved there. Null when it can't be had.
     */
    public Bitmap getAsynchronousImage(String url, boolean isSaveImage, String savePath) {
        Bitmap bmp = mCacheManager.getCachedImage(url);
        if (bmp == null && isSaveImage) bmp = mCacheManager.loadLocalImage(url, savePath);
        if (bmp != null || url == null) return bmp;
        try {
            bmp = Tools.getBitmapFromUrl(url);
        } catch (IOException e) {
            LogPrinter.debugError("ImageFactory: " + url + " " + e);
            return null;
        }
        mCacheManager.putImage(url, bmp);
        if (isSaveImage) mCacheManager.saveLocalImage(url, bmp, savePath);
        return bmp;
    }

    /** Frees every bitmap of the cache (the screen is gone). */
    public void recycleBitmaps() {
        mCacheManager.recycle();
    }
}

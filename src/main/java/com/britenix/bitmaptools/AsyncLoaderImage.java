/*
 * Loads a bitmap for a URL from three tiers in order: a soft-reference memory cache, a file on the
 * SD card named after the URL, then a network download on a five-thread pool. Hits in the first
 * two tiers call the callback synchronously on the caller's thread. Downloads report back through
 * a Handler created with the loader, so they run on the thread that constructed it. Downloaded
 * images are cached in memory and, when the card is mounted, saved to it.
 */
package com.britenix.bitmaptools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.britenix.android.tools.SDCardHelper;
import com.britenix.android.uniqlo.R;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncLoaderImage {

    Bitmap bitmap = null;
    Handler handler = new Handler();
    private Map<String, SoftReference<Bitmap>> imageCache = Collections.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());
    private ExecutorService executorService = Executors.newFixedThreadPool(5);

    /**
     * 动态加载图片的方法
     */
    public void loaderImage(final Context context, final String imageUrl, final ImageCallBack imageCK) {
        // 第一步判断内存中有没有


        if (imageCache.containsKey(imageUrl)) {
            SoftReference<Bitmap> sr = imageCache.get(imageUrl);
            // A soft reference cleared under memory pressure leaves its key in the map, so the
            // lookup falls through to the card.
            if (sr.get() != null) {
                imageCK.retuanBitmap(sr.get());
                return;
            }
        }
        // 第二步判断外部存储卡中有没有
        Bitmap bitmp = Utils.loadSDImage(Utils.getFileNameFromURL(imageUrl), Utils.getSDCardPath());

        // A card hit is returned without being put into the memory cache.
        if (bitmp != null) {
            imageCK.retuanBitmap(bitmp);
        } else {

            // 第三步上面两步都没有才去联网下载
            executorService.submit(new Runnable() {
                @Override
                public void run() {
                    // 每个任务使用自己的局部变量，避免并发任务互相覆盖
                    Bitmap loaded;
                    boolean downloaded = false;
                    try {


                        loaded = Utils.getBitmapFromUrl(imageUrl);
                        downloaded = true;
                    } catch (Exception e) {
                        // 可能出现网络原因没有连接上，使用默认图片
                        loaded = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);

                    }
                    final Bitmap result = loaded;
                    if (downloaded) {
                        imageCache.put(imageUrl, new SoftReference<Bitmap>(result));
                    }
                    // A downloaded image is written to the card only when it is mounted.
                    if (downloaded && SDCardHelper.getInstance().sdCardMounted()) {
                        // 保存图片到sd卡上
                        Utils.saveImageToSD(result, Utils.getSDCardPath(),
                                Utils.getFileNameFromURL(imageUrl));
                    }

                    // 延迟更新图片
                    handler.post(new Runnable() {

                        @Override
                        public void run() {

                            imageCK.retuanBitmap(result);
                        }
                    });
                }
            });
        }

    }

    /**
     * 返回图片的接口
     */
    public interface ImageCallBack {
        public void retuanBitmap(Bitmap bitmp);
    }


}

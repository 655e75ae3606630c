package com.britenix.android.uniqlo.common;

/**
 * 异步图片加载器（礼券列表用），与 imageload.AsyncImageLoader 相同：软引用缓存，下载完成后主线程回调。
 */
public class AsyncImageLoader extends com.britenix.android.uniqlo.imageload.AsyncImageLoader {
}

package com.britenix.android.imagecache;

/**
 * One image job for ImageTaskExecutor; execute() runs on the task thread.
 */
public abstract class ImageTask {
    private final String mUrl;

    public ImageTask(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }

    public abstract void execute();
}

package com.britenix.android.tools;

import android.os.Environment;

/**
 * External storage (SD card) state.
 */
public class SDCardHelper {
    private static SDCardHelper instance;

    private SDCardHelper() {
    }

    public static synchronized SDCardHelper getInstance() {
        if (instance == null) instance = new SDCardHelper();
        return instance;
    }

    /** Whether external storage is mounted and writable. */
    public boolean sdCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}

/*
 * Logging helpers that write to Logcat only while AbsInitApplication.isDebug is true, so every
 * call is silent otherwise.
 */
package com.britenix.android.tools;

import android.util.Log;

import com.britenix.android.base.AbsInitApplication;

public class LogPrinter {

    /**
     * The two overloads without a tag share this tag, while debugError(tag, msg) uses the caller's
     * tag instead.
     */
    private static final String DEBUG_TAG = "YekLibrary-----";

    public static void debugInfo(String msg) {
        if (AbsInitApplication.isDebug) {
            Log.i(DEBUG_TAG, msg);
        }
    }

    public static void debugError(String msg) {
        if (AbsInitApplication.isDebug) {
            Log.e(DEBUG_TAG, msg);
        }

    }

    public static void debugError(String tag, String msg) {
        if (AbsInitApplication.isDebug) {
            Log.e(tag, msg);
        }
    }
}

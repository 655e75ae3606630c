package com.britenix.android.base;

import android.app.Application;

/**
 * 框架的全局配置: static settings that the framework classes read and the app sets at start
 * (WelcomeActivity.initConfig).
 */
public abstract class AbsInitApplication extends Application {
    /** Debug build: LogPrinter logs and BaseActivity installs no crash dialog. */
    public static boolean isDebug = false;
    /** When true, requests read their helper's simulationData() file from assets instead of the network. */
    public static boolean SAMULATION = false;
    /** Back presses on the index screen; two within 10 s exit. */
    public static int BackKeyCount = 0;
    /** Number of images an image cache keeps in memory. */
    public static int taskCount = 10;
    /** Directory for saved images and cached data, ending with "/"; null until the app sets it. */
    public static String CACHE_PATH = null;
    /** Activity the app names for error handling. */
    public static Class<?> errorProcessActivity = null;
}

package com.britenix.bitmaptools;

/**
 * The display settings of com.lanvevan.common.bitmap.BitmapDisplayConfig under this package's
 * name (used by this package's IDisplayer).
 */
public class BitmapDisplayConfig extends com.lanvevan.common.bitmap.BitmapDisplayConfig {
}

package com.britenix.bitmaptools;

import android.graphics.Bitmap;
import android.os.Environment;

import com.britenix.android.tools.Tools;

import java.io.File;
import java.io.IOException;

/**
 * Image file helpers of AsyncLoaderImage; downloading, saving and file names are those of
 * com.britenix.android.tools.Tools.
 */
public class Utils {

	/** The image cache directory on the SD card, ending with "/". */
	public static String getSDCardPath() {
		return Environment.getExternalStorageDirectory().getPath() + "/cache/";
	}

	/** The saved image dir/name, or null when there is none. */
	public static Bitmap loadSDImage(String name, String dir) {
		return Tools.decodeFile(new File(dir, name));
	}

	public static String getFileNameFromURL(String url) {
		return Tools.getFileNameFromURL(url);
	}

	public static Bitmap getBitmapFromUrl(String url) throws IOException {
		return Tools.getBitmapFromUrl(url);
	}

	public static boolean saveImageToSD(Bitmap bmp, String dir, String name) {
		return Tools.saveImageToSD(bmp, dir, name);
	}
}

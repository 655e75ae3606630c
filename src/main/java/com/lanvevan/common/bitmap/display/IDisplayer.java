/*
 * Contract for showing a result on a view once a bitmap load completes or fails.
 */
package com.lanvevan.common.bitmap.display;

import android.graphics.Bitmap;
import android.view.View;

import com.lanvevan.common.bitmap.BitmapDisplayConfig;

public interface IDisplayer {

	void loadCompletedisplay(View imageView, Bitmap bitmap, BitmapDisplayConfig config);
	
	void loadFailDisplay(View imageView, Bitmap bitmap);

}

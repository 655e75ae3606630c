/*
 * Base callback whose call does nothing; subclasses override it to receive a bitmap.
 */
package com.britenix.bitmaptools;

import android.graphics.Bitmap;

/**
 * 回调接口
 * 
 */
public class CallBack {
	public void call(Bitmap bitmap) {
	}

}

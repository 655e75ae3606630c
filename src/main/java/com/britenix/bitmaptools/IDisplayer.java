package com.britenix.bitmaptools;

import android.graphics.Bitmap;
import android.view.View;

/**
 * 用于显示图片加载显示过程的接口
 * 
 * 
 */
public interface IDisplayer {
	/**
	 * 图片加载完成后的页面显示
	 * 
	 * @param imageView
	 *            图片加载完成后要展示的ImageView
	 * @param bitmap
	 *            加载完成后准备显示的bitmap
	 * @param displayConfig
	 *            显示的配置
	 */
	public void loadCompletedisplay(View imageView, Bitmap bitmap,
			BitmapDisplayConfig displayConfig);

	/**
	 * 图片加载失败后的页面显示
	 * 
	 * @param imageView
	 *            图片加载失败后要展示的ImageView
	 * @param bitmap
	 *            加载失败后准备显示的bitmap
	 */
	public void loadFailDisplay(View imageView, Bitmap bitmap);
}

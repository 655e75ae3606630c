package com.britenix.android.tabbar;

import android.widget.ImageView;

/**
 * A built tab bar: wires the tabs' clicks, highlights the current screen's tab and draws the
 * cart count.
 */
public interface ITabBar {
	void OnClickListener();

	void onDrawBottomLightImage();

	void drawShopCarNum(int[] bgs, ImageView numView, int num);
}

package com.britenix.android.tabbar;

import android.widget.ImageView;

import java.util.HashMap;

/**
 * A screen's bottom tab bar: its tabs by position, and the view and background images that show
 * the shopping-cart count (null when the bar has no count).
 */
public interface ITabBarHelper {
	HashMap<Integer, TabView> getTabViews();

	ImageView initShopCarNumView();

	int[] initShopCarNumBgs();
}

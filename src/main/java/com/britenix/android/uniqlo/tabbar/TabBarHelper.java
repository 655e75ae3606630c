/*
 * Supplies the abstract tab bar base with its tab map, cart-count view and cart-count backgrounds;
 * as written, each hook hands back either a new empty map or null.
 */
package com.britenix.android.uniqlo.tabbar;

import android.app.Activity;
import android.widget.ImageView;

import com.britenix.android.tabbar.AbsTabBarHelper;
import com.britenix.android.tabbar.TabView;

import java.util.HashMap;

public class TabBarHelper extends AbsTabBarHelper {
	ImageView ShopCarNumView;
	HashMap<Integer, TabView> tabViews;
	int[] ShopCarNumBgs;

	/**
	 * The activity argument is not stored.
	 */
	public TabBarHelper(Activity act) {
	}

	@Override
	public int[] initShopCarNumBgs() {
		return null;
	}

	@Override
	public HashMap<Integer, TabView> getTabViews() {
		// Each call replaces the field with a fresh empty map, so no tab registered earlier
		// survives.
		tabViews = new HashMap<Integer, TabView>();

		return tabViews;
	}

	@Override
	public ImageView initShopCarNumView() {
		// The field is never assigned here, so this returns null.
		return ShopCarNumView;
	}

}

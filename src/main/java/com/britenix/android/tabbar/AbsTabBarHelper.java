package com.britenix.android.tabbar;

/**
 * Base of the app's tab bar helpers; holds the preference key of the shopping-cart count.
 */
public abstract class AbsTabBarHelper implements ITabBarHelper {
	/** Key of the cart count in the "shopcarNumTable" preferences. */
	public static final String SHOPCARTNUM = "shopCartNum";
}

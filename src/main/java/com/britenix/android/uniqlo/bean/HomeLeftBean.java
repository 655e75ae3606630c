/*
 * Wraps one list of HomeBannerBean, created empty so entries can be added directly.
 */
package com.britenix.android.uniqlo.bean;

import java.util.ArrayList;

public class HomeLeftBean {
	public ArrayList<HomeBannerBean> homeLeftBannerBeans = new ArrayList<HomeBannerBean>();

}

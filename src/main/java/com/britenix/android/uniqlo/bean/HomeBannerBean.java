/*
 * Banner with title, showType and itemId strings plus a list of ImageBean, created empty.
 */
package com.britenix.android.uniqlo.bean;

import java.util.ArrayList;

public class HomeBannerBean {
	public ArrayList<ImageBean> iamgeBeans = new ArrayList<ImageBean>();
	public String title;
	public String showType;
	public String itemId;
}

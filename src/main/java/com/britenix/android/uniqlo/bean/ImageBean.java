/*
 * One image path plus its list of IntentBean entries, which stays null until assigned.
 */
package com.britenix.android.uniqlo.bean;

import java.util.ArrayList;

public class ImageBean {
	public String path;
	public ArrayList<IntentBean> intentBeans;
}

/*
 * Holds a code string plus the list of city entries, which stays null until assigned.
 */
package com.britenix.android.uniqlo.bean;

import java.util.ArrayList;

public class CityArrayListBeans {
	public String code;
	//城市列表内容
	public ArrayList<CityArrayListBean> cityArraylist;
	
}

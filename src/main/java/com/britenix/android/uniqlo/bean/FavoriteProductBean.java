package com.britenix.android.uniqlo.bean;

/**
 * Favorite product with four public text fields, all null until assigned. Price stays a string.
 */
public class FavoriteProductBean {
	public String num_iid;	//宝贝id
	public String title;	//宝贝名称
	public String img;		//宝贝图片
	public String price;	//宝贝价格
}

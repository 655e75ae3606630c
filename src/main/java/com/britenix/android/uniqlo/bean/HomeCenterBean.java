/*
 * Public-field holder for a home page response: a result string, three message beans, an int
 * popupMessage, and five lists. The lists are state beans and four banner lists, each created
 * empty so entries can be added directly.
 */
package com.britenix.android.uniqlo.bean;

import java.util.ArrayList;

public class HomeCenterBean {
	public String result;
	//优惠信息
	public PromoPageMessage pageMessage;
	//推荐信息
	public RecommendedMessage recommendedMessage;
	//八卦返回
	public HotActivityBean hotActivityBean;
	//弹屏控制
	public int popupMessage;
	//状态列表
	public ArrayList<HotStateBean> stateBeans = new ArrayList<HotStateBean>();
	//顶部焦点
	public ArrayList<HomeBannerBean> homeTopBannerBeans = new ArrayList<HomeBannerBean>();
	//中间大图
	public ArrayList<HomeBannerBean> homecenterBannerBeans = new ArrayList<HomeBannerBean>();
	//中间大图下部
	public ArrayList<HomeBannerBean> homecenterBottomBannerBeans = new ArrayList<HomeBannerBean>();
	//底部ListView
	public ArrayList<HomeBannerBean> homebottomBannerBeans = new ArrayList<HomeBannerBean>();
}

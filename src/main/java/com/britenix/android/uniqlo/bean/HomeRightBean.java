package com.britenix.android.uniqlo.bean;

/**
 * Home right panel: the nearest stores reply (city and stores) plus the bottom banners;
 * bottomBanner is public and also has accessors.
 */
public class HomeRightBean extends NearestStoreBean {
	public NewHomeBannerBaen[] bottomBanner = new NewHomeBannerBaen[0];

	public NewHomeBannerBaen[] getBottomBanner() {
		return bottomBanner;
	}

	public void setBottomBanner(NewHomeBannerBaen[] bottomBanner) {
		this.bottomBanner = bottomBanner;
	}
}

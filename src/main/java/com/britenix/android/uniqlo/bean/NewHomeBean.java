/*
 * Home page response with result, message and dressingRoomUrl strings, a PromoPageMessage, and
 * arrays of HotStateBean, NewHomeBannerBaen and BlockItemBean. Each object and array field is
 * created up front, so getters return non-null values until a setter passes null. Four of these
 * fields are public and also have accessors, so callers can assign them directly without the
 * setter.
 */
package com.britenix.android.uniqlo.bean;

public class NewHomeBean {
	private String result;
	private String message;
	private String dressingRoomUrl;
	public PromoPageMessage promoPageMessage = new PromoPageMessage();
	public HotStateBean[] hotstate = new HotStateBean[] {};
	public NewHomeBannerBaen[] topicList = new  NewHomeBannerBaen[] {};
	/**
	 * HomeGalleryAdapter takes arrays of this type and shows the first image path of each entry,
	 * repeating the entries in an endless loop.
	 */
	public NewHomeBannerBaen[] centerBanner = new NewHomeBannerBaen[] {};
	private BlockItemBean[] blockList = new BlockItemBean[] {};

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getDressingRoomUrl() {
		return dressingRoomUrl;
	}

	public void setDressingRoomUrl(String dressingRoomUrl) {
		this.dressingRoomUrl = dressingRoomUrl;
	}

	
	public BlockItemBean[] getBlockList() {
		return blockList;
	}

	public void setBlockList(BlockItemBean[] blockList) {
		this.blockList = blockList;
	}

	public PromoPageMessage getPromoPageMessage() {
		return promoPageMessage;
	}

	public void setPromoPageMessage(PromoPageMessage promoPageMessage) {
		this.promoPageMessage = promoPageMessage;
	}

	public HotStateBean[] getHotstate() {
		return hotstate;
	}

	public void setHotstate(HotStateBean[] hotstate) {
		this.hotstate = hotstate;
	}

	public NewHomeBannerBaen[] getTopicList() {
		return topicList;
	}

	public void setTopicList(NewHomeBannerBaen[] topicList) {
		this.topicList = topicList;
	}

	public NewHomeBannerBaen[] getCenterBanner() {
		return centerBanner;
	}

	public void setCenterBanner(NewHomeBannerBaen[] centerBanner) {
		this.centerBanner = centerBanner;
	}

}

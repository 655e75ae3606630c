/*
 * Carries promotion page data as a bean with private string fields, each behind a getter and
 * setter pair: an id, a title, front and back page addresses, and two groups of share fields. It
 * implements Serializable with a fixed serialVersionUID, and every field is a String, so the whole
 * object can be written and read by Java serialization.
 */
package com.britenix.android.uniqlo.bean;

import java.io.Serializable;

public class PromoPageMessage implements Serializable {
	/**
	 * Kept fixed at 1 so that serialized forms stay readable after compatible field changes;
	 * changing the value makes earlier serialized forms fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	private String promotionId;
	private String promoShareUrl;
	private String promoShareContent;
	/**
	 * The promoShare fields sit beside the promoBackShare fields below. The two groups are stored
	 * and returned independently, and nothing in this class copies one into the other.
	 */
	private String promoShareImage;
	/**
	 * title
	 */
	private String title;
	/** 元のURL */
	private String promoWapUrlFront;
	/** 保存URL */
	private String promoWapUrlBack;
	/**
	 * 后端返回每个推荐的分享图片
	 */
	private String promoBackShareImage;
	/**
	 * 后端返回每个推荐的分享内容
	 */
	private String promoBackShareContent;
	/**
	 * 后端返回每个推荐的分享地址
	 */
	private String promoBackShareUrl;

	public String getPromoBackShareImage() {
		return promoBackShareImage;
	}

	public void setPromoBackShareImage(String promoBackShareImage) {
		this.promoBackShareImage = promoBackShareImage;
	}

	public String getPromoBackShareContent() {
		return promoBackShareContent;
	}

	public void setPromoBackShareContent(String promoBackShareContent) {
		this.promoBackShareContent = promoBackShareContent;
	}

	public String getPromoBackShareUrl() {
		return promoBackShareUrl;
	}

	public void setPromoBackShareUrl(String promoBackShareUrl) {
		this.promoBackShareUrl = promoBackShareUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPromoWapUrlFront() {
		return promoWapUrlFront;
	}

	public void setPromoWapUrlFront(String promoWapUrlFront) {
		this.promoWapUrlFront = promoWapUrlFront;
	}

	public String getPromoWapUrlBack() {
		return promoWapUrlBack;
	}

	public void setPromoWapUrlBack(String promoWapUrlBack) {
		this.promoWapUrlBack = promoWapUrlBack;
	}

	public String getPromoShareImage() {
		return promoShareImage;
	}

	public void setPromoShareImage(String promoShareImage) {
		this.promoShareImage = promoShareImage;
	}

	public String getPromoShareContent() {
		return promoShareContent;
	}

	public void setPromoShareContent(String promoShareContent) {
		this.promoShareContent = promoShareContent;
	}

	public String getPromoShareUrl() {
		return promoShareUrl;
	}

	public void setPromoShareUrl(String promoShareUrl) {
		this.promoShareUrl = promoShareUrl;
	}

	public String getPromotionId() {
		return promotionId;
	}

	public void setPromotionId(String promotionId) {
		this.promotionId = promotionId;
	}
}

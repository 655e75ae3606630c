/*
 * Bundles a shop index response: a result, a message and a popup message, arrays of topics and
 * hot-state entries, one hot activity, and the promotion and recommendation messages, each behind
 * a getter and setter pair. The two arrays and hotActivity start non-null, so reading them before
 * any setter runs gives an empty array or a default HotActivityBean rather than null.
 */
package com.britenix.android.uniqlo.bean;

public class ShopIndexBean {
	private String result;
	private String message;
	private String popupMessage;
	private TopicList[] topicList = new TopicList[0];
	private HotStateBean[] hotstate = new HotStateBean[0];
	private HotActivityBean hotActivity = new HotActivityBean();
	/**
	 * Has no initializer, unlike the fields above, so callers must check this field and
	 * recommendedMessage for null before reading their details.
	 */
	private PromoPageMessage promoPageMessage;
	private RecommendedMessage recommendedMessage;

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

	public String getPopupMessage() {
		return popupMessage;
	}

	public void setPopupMessage(String popupMessage) {
		this.popupMessage = popupMessage;
	}

	public TopicList[] getTopicList() {
		return topicList;
	}

	public void setTopicList(TopicList[] topicList) {
		this.topicList = topicList;
	}

	public HotStateBean[] getHotstate() {
		return hotstate;
	}

	public void setHotstate(HotStateBean[] hotstate) {
		this.hotstate = hotstate;
	}

	public HotActivityBean getHotActivity() {
		return hotActivity;
	}

	public void setHotActivity(HotActivityBean hotActivity) {
		this.hotActivity = hotActivity;
	}

	public PromoPageMessage getPromoPageMessage() {
		return promoPageMessage;
	}

	public void setPromoPageMessage(PromoPageMessage promoPageMessage) {
		this.promoPageMessage = promoPageMessage;
	}

	public RecommendedMessage getRecommendedMessage() {
		return recommendedMessage;
	}

	public void setRecommendedMessage(RecommendedMessage recommendedMessage) {
		this.recommendedMessage = recommendedMessage;
	}
}

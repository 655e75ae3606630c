/*
 * Carries a lottery reply as six text fields: result and message, then the type, gift name, url
 * and id. Every field starts null and stays null until its setter runs, so a field that is never
 * set reads as null rather than empty. Accessors store and return values unchanged.
 */
package com.britenix.android.uniqlo.bean;

/**
 * Lottery reply: lotteryType "0" is a thing to send (needs an address, saved against lotteryId),
 * else a page at url.
 */
public class LotteryByGift {
	private String result;
	private String message;
	private String lotteryType;
	private String giftName;
	private String url;
	private String lotteryId;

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

	public String getLotteryType() {
		return lotteryType;
	}

	public void setLotteryType(String lotteryType) {
		this.lotteryType = lotteryType;
	}

	public String getGiftName() {
		return giftName;
	}

	public void setGiftName(String giftName) {
		this.giftName = giftName;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getLotteryId() {
		return lotteryId;
	}

	public void setLotteryId(String lotteryId) {
		this.lotteryId = lotteryId;
	}
}

/*
 * Holds a result and a message, an isSign string, and arrays of SignList and GiftList entries. The
 * fields are public and also have getter and setter pairs. Both arrays start with zero length, but
 * a setter called with null replaces them with null.
 */
package com.britenix.android.uniqlo.bean;

public class Sign {
	public String result;
	public String message;
	public String isSign;
	public SignList[] signList = new SignList[0];
	public GiftList[] giftList = new GiftList[0];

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



	public String getIsSign() {
		return isSign;
	}



	public void setIsSign(String isSign) {
		this.isSign = isSign;
	}



	public SignList[] getSignList() {
		return signList;
	}



	public void setSignList(SignList[] signList) {
		this.signList = signList;
	}



	public GiftList[] getGiftList() {
		return giftList;
	}



	public void setGiftList(GiftList[] giftList) {
		this.giftList = giftList;
	}



	

}

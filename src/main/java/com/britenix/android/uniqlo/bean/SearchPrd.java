/*
 * Carries a reply of result and message with an array of Keywords. The array is non-null from
 * construction and is stored and returned by reference, never copied.
 */
package com.britenix.android.uniqlo.bean;

/**
 * Hot product keywords reply; keywords starts empty.
 */
public class SearchPrd {
	private String result;
	private String message;
	private Keywords[] keywords = new Keywords[0];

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

	public Keywords[] getKeywords() {
		return keywords;
	}

	public void setKeywords(Keywords[] keywords) {
		this.keywords = keywords;
	}
}

/*
 * Holds one news entry as a mutable bean with text, image references, sharing fields and a display
 * flag, each read and written through a getter and setter pair. The three share fields start as
 * empty strings, while the other text fields start as null. As a result, a caller reading an unset
 * share field gets "" rather than null.
 */
package com.britenix.android.uniqlo.bean;

public class NewsList {
	private String newId;
	private String newTitle;
	// 发布日期
	private String newsDate;
	// 新闻内容
	private String newsContent;
	// 大图
	private String newsBigImage;
	// 小图
	private String newsSmallImage;
	// 小ICON
	private String newsIcon;

	// 分享用字符
	private String newsShareContent = "";
	// 分享用ICON
	private String newsShareIcon = "";
	// 分享用url
	private String newsShareUrl = "";

	/**
	 * Defaults to false, so a newly built entry reports false from isShow until setShow(true) is
	 * called.
	 */
	private boolean isShow = false;



	/**
	 * Returns "" when no setter has run, because of the field initializer, but it returns null
	 * after setNewsShareContent(null).
	 */
	public String getNewsShareContent() {
		return newsShareContent;
	}

	public void setNewsShareContent(String newsShareContent) {
		this.newsShareContent = newsShareContent;
	}

	public String getNewsShareIcon() {
		return newsShareIcon;
	}

	public void setNewsShareIcon(String newsShareIcon) {
		this.newsShareIcon = newsShareIcon;
	}

	public String getNewsShareUrl() {
		return newsShareUrl;
	}

	public void setNewsShareUrl(String newsShareUrl) {
		this.newsShareUrl = newsShareUrl;
	}

	public String getNewId() {
		return newId;
	}

	public void setNewId(String newId) {
		this.newId = newId;
	}

	public String getNewTitle() {
		return newTitle;
	}

	public void setNewTitle(String newTitle) {
		this.newTitle = newTitle;
	}

	public String getNewsDate() {
		return newsDate;
	}

	public void setNewsDate(String newsDate) {
		this.newsDate = newsDate;
	}

	public String getNewsContent() {
		return newsContent;
	}

	public void setNewsContent(String newsContent) {
		this.newsContent = newsContent;
	}

	public String getNewsBigImage() {
		return newsBigImage;
	}

	public void setNewsBigImage(String newsBigImage) {
		this.newsBigImage = newsBigImage;
	}

	public String getNewsSmallImage() {
		return newsSmallImage;
	}

	public void setNewsSmallImage(String newsSmallImage) {
		this.newsSmallImage = newsSmallImage;
	}

	public String getNewsIcon() {
		return newsIcon;
	}

	public void setNewsIcon(String newsIcon) {
		this.newsIcon = newsIcon;
	}

	public boolean isShow() {
		return isShow;
	}

	public void setShow(boolean isShow) {
		this.isShow = isShow;
	}

}

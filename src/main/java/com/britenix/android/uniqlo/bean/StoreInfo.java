/*
 * Holds one store as ten text fields: id, name, address, two coordinates, telephone, tag, image,
 * opening hours and a sale message. The accessors store and return values unchanged.
 */
package com.britenix.android.uniqlo.bean;

/**
 * One store's details, filled by ShopDetailsParser (latidute is spelled as its setter).
 */
public class StoreInfo {
	private String storeId;
	private String storeName;
	private String address;
	/**
	 * Coordinates are text and must be parsed before use. For example, Double.parseDouble("31.2")
	 * gives 31.2, while null throws NullPointerException and non-numeric text throws
	 * NumberFormatException.
	 */
	private String latidute;
	private String longitude;
	/**
	 * The telephone is stored as received, with no format check.
	 */
	private String tel;
	private String storeTag;
	private String storeImage;
	/**
	 * workTime is free text and is not parsed into hours here.
	 */
	private String workTime;
	private String saleMessage;

	public String getStoreId() {
		return storeId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getLatidute() {
		return latidute;
	}

	public void setLatidute(String latidute) {
		this.latidute = latidute;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getStoreTag() {
		return storeTag;
	}

	public void setStoreTag(String storeTag) {
		this.storeTag = storeTag;
	}

	public String getStoreImage() {
		return storeImage;
	}

	public void setStoreImage(String storeImage) {
		this.storeImage = storeImage;
	}

	public String getWorkTime() {
		return workTime;
	}

	public void setWorkTime(String workTime) {
		this.workTime = workTime;
	}

	public String getSaleMessage() {
		return saleMessage;
	}

	public void setSaleMessage(String saleMessage) {
		this.saleMessage = saleMessage;
	}
}

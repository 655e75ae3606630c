/*
 * Holds one record as ten text fields: id, time, the gift's name, type and url, an address flag, a
 * state, and the receiver's name, address and telephone. The accessors store and return values
 * unchanged.
 */
package com.britenix.android.uniqlo.bean;

/**
 * One lottery record. giftName is public and also has accessors; time is in seconds.
 */
public class Record {
	private String id;
	private String time;
	public String giftName;
	private String giftType;
	private String giftUrl;
	/**
	 * This flag is separate from the address field itself, and nothing here keeps them consistent,
	 * so a record can have the flag set while address is null.
	 */
	private String hasAddress;
	private String state;
	/**
	 * Name, address and telephone are kept as received; the setters do no trimming and no format
	 * check.
	 */
	private String name;
	private String address;
	private String telphone;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getGiftName() {
		return giftName;
	}

	public void setGiftName(String giftName) {
		this.giftName = giftName;
	}

	public String getGiftType() {
		return giftType;
	}

	public void setGiftType(String giftType) {
		this.giftType = giftType;
	}

	public String getGiftUrl() {
		return giftUrl;
	}

	public void setGiftUrl(String giftUrl) {
		this.giftUrl = giftUrl;
	}

	public String getHasAddress() {
		return hasAddress;
	}

	public void setHasAddress(String hasAddress) {
		this.hasAddress = hasAddress;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTelphone() {
		return telphone;
	}

	public void setTelphone(String telphone) {
		this.telphone = telphone;
	}
}

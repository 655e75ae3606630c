/*
 * Passive holder for five profile strings, each with a getter and setter that store and return the
 * value unchanged. Nothing here checks or converts the values.
 */
package com.britenix.android.uniqlo.bean;

/**
 * The user's profile as the server returns it.
 */
public class UserInfoBean {
	private String nickName;
	/**
	 * Birthday and gender stay as free-form strings. No date or value format is enforced, so
	 * anything stored comes back as is.
	 */
	private String birthday;
	private String gender;
	private String address;
	private String phone;

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}

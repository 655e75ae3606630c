/*
 * Keeps the signed-in user's profile as strings in the "USER" SharedPreferences file, behind a
 * lazily created singleton. getInstance builds the instance from the first Context passed and
 * ignores any later ones. Every getter returns "" when its key is absent, and every setter commits
 * at once. Login state is simply whether a session id is stored, and loginOut clears the whole
 * file.
 */
package com.britenix.android.uniqlo.common;

import android.content.Context;
import android.content.SharedPreferences;

public class UserHelper {

	private static UserHelper userHelper;
	/**
	 * This field is static but assigned in the constructor, so it is set once, when the singleton
	 * is first built.
	 */
	private static SharedPreferences preferences;
	private   static String USER = "USER";
	private Context context;

	private UserHelper(Context context) {
		this.context = context;
		preferences = context.getSharedPreferences(USER, 0);
	}
	
	public static UserHelper getInstance(Context context){
		if(userHelper == null){
			// Later calls return this same instance, even when they pass a different Context.
			userHelper = new UserHelper(context);
		}
		return userHelper;
	}
	
	public boolean isLogin(){		
		// Any non-empty sid counts as logged in, and no expiry is checked.
		return !getSid().equals("");
	}
	
	public void loginOut(){
		// clear() removes every key in the file, profile fields included, so all getters return ""
		// afterward.
		preferences.edit().clear().commit();
	}
 
	public String getSid() {
		return preferences.getString("sid", "");
	}

	public void setSid(String sid) {
		// Storing "" makes isLogin false while leaving the other fields in place.
		preferences.edit().putString("sid", sid).commit();
	}

	public String getBirthday() {
		return preferences.getString("birthday", "");
	}

	public void setBirthday(String birthday){
		preferences.edit().putString("birthday", birthday).commit();
	}

	public String getGender(){
		return preferences.getString("gender", "");
	}
	
	public void setGender(String gender){
		preferences.edit().putString("gender", gender).commit();
	}
	
	public String getNickName(){
		return preferences.getString("nickName", "");
	}
	
	public void setNickName(String nickName){
		 preferences.edit().putString("nickName", nickName).commit();
	}
	
	public String getAddress(){
		return preferences.getString("address", "");
	}
	
	public void setAddress(String address){
		preferences.edit().putString("address", address).commit();
	}
	
	public String getUnionid(){
		return preferences.getString("unionid", "");
	}
	
	public void setUnionid(String unionid){
		preferences.edit().putString("unionid", unionid).commit();
	}
	
	public String getOpenid(){
		return preferences.getString("openid", "");
	}
	
	public void setOpenid(String openid){
		preferences.edit().putString("openid", openid).commit();
	}
	
	public String getPhone(){
		return preferences.getString("phone", "");
	}
	
	public void setPhone(String phone){
		preferences.edit().putString("phone", phone).commit();
	}
	
	public String getDate(){
		return preferences.getString("date", "");
	}
	
	public void setDate(String date){
		preferences.edit().putString("date", date).commit();
	}
	
	public String getOauthLogin(){
		return preferences.getString("oauthLogin", "");
	}
	
	public void setOauthLogin(String oauthLogin){
		preferences.edit().putString("oauthLogin", oauthLogin).commit();
	}

}

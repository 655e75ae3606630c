/*
 * Public-field holder for one app's detail: status strings, name, icon, texts, download URL and a
 * list of preview image strings.
 */
package com.britenix.android.uniqlo.bean;

import java.util.ArrayList;

public class AppDetailBean {
	public String message;
	public String result;
	
	public String appName;
	public String appIcon;
	public String briefInfo;
	public String describle;
	public String downloadUrl;
	
	public ArrayList<String> previewImageList;
}

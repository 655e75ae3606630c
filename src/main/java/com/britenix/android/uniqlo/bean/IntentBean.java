/*
 * Four public string fields: appId, type, title and content, all null until assigned.
 */
package com.britenix.android.uniqlo.bean;

public class IntentBean {
	public String appId;
	public String type;
	public String title;
	public String content;
}

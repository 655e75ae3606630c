package com.britenix.android.uniqlo.bean;

/**
 * About screen notice reply: msg is the warning text, aboutMsg the about text.
 */
public class AboutWarningBean {
	private String result;
	private String msg;
	private String aboutMsg;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getAboutMsg() {
		return aboutMsg;
	}

	public void setAboutMsg(String aboutMsg) {
		this.aboutMsg = aboutMsg;
	}
}

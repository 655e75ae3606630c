package com.britenix.android.uniqlo.bean;

/**
 * One banner image and the screens a tap can open (target).
 */
public class NewImageBean {
	private String path;
	private IntentBean[] target = new IntentBean[0];

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public IntentBean[] getTarget() {
		return target;
	}

	public void setTarget(IntentBean[] target) {
		this.target = target;
	}
}

/*
 * Wraps a single keyword string behind a getter and a setter, with no checks.
 */
package com.britenix.android.uniqlo.bean;

/**
 * One product search keyword.
 */
public class Keywords {
	private String keyword;

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
}

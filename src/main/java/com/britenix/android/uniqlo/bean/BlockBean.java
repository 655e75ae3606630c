package com.britenix.android.uniqlo.bean;

/**
 * Promotion page reply: code "0" is success and result carries the page.
 */
public class BlockBean {
	private String code;
	private String message;
	private BlockResultBean result;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public BlockResultBean getResult() {
		return result;
	}

	public void setResult(BlockResultBean result) {
		this.result = result;
	}
}

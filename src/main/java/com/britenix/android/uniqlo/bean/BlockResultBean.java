/*
 * Pairs a scene7_domain and a scene7_path string with a BlockInfoBean. normal_info is created with
 * the bean, so getNormal_info returns an empty but usable BlockInfoBean until a setter replaces
 * it.
 */
package com.britenix.android.uniqlo.bean;

public class BlockResultBean {
	private String scene7_domain;
	private String scene7_path;
	private BlockInfoBean normal_info = new BlockInfoBean();

	public String getScene7_domain() {
		return scene7_domain;
	}

	public void setScene7_domain(String scene7_domain) {
		this.scene7_domain = scene7_domain;
	}

	public String getScene7_path() {
		return scene7_path;
	}

	public void setScene7_path(String scene7_path) {
		this.scene7_path = scene7_path;
	}

	public BlockInfoBean getNormal_info() {
		return normal_info;
	}

	public void setNormal_info(BlockInfoBean normal_info) {
		this.normal_info = normal_info;
	}

}

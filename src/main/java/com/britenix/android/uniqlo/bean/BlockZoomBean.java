/*
 * Holds crop and scale strings and two BlockImgDetailBean objects named front and back. Both are
 * built with the bean, so getFront and getBack return non-null objects unless a setter passes
 * null.
 */
package com.britenix.android.uniqlo.bean;

public class BlockZoomBean {
	private String crop;
	private String scale;
	private BlockImgDetailBean front = new BlockImgDetailBean();
	private BlockImgDetailBean back = new BlockImgDetailBean();

	public String getCrop() {
		return crop;
	}

	public void setCrop(String crop) {
		this.crop = crop;
	}

	public String getScale() {
		return scale;
	}

	public void setScale(String scale) {
		this.scale = scale;
	}

	public BlockImgDetailBean getFront() {
		return front;
	}

	public void setFront(BlockImgDetailBean front) {
		this.front = front;
	}

	public BlockImgDetailBean getBack() {
		return back;
	}

	public void setBack(BlockImgDetailBean back) {
		this.back = back;
	}

}

/*
 * Wraps an Item_img array that starts empty, so getItem_img returns zero length until set.
 */
package com.britenix.android.uniqlo.bean;

public class Item_imgs {
	private Item_img[] item_img = new Item_img[] {};

	public Item_img[] getItem_img() {
		return item_img;
	}

	public void setItem_img(Item_img[] item_img) {
		this.item_img = item_img;
	}

}

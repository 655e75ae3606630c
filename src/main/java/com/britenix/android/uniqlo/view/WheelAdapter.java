/*
 * Supplies a wheel's item count, each item's text and the longest text length.
 */
package com.britenix.android.uniqlo.view;

public interface WheelAdapter {

	/*提示内容数量*/
	public int getItemsCount();
	
	/*提示文字*/
	public String getItem(int index);
	
	/*最长的文字长度*/
	public int getMaximumLength();
}

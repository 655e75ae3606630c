/*
 * Serves a list of strings to a wheel view by index. When the list is null the count keeps its
 * last known size, which starts at 0, and an index at or past the end reads as an empty string.
 */
package com.britenix.android.uniqlo.adapter;

import com.britenix.android.uniqlo.view.WheelAdapter;

import java.util.List;

public  class StringsAdapter implements WheelAdapter{
	private List<String> list;
	private int itemCount = 0;

	public StringsAdapter(List<String> list) {
		this.list = list;
	}
	
	@Override
	public int getItemsCount() {
		if(list != null){
			itemCount = list.size();
		}
		return itemCount;
	}

	@Override
	public String getItem(int index) {
		return (list != null && list.size() > index) ? list.get(index).toString() : "";
	}

	@Override
	public int getMaximumLength() {
		return 0;
	}
}

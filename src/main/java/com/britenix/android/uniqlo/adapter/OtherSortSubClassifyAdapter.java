/*
 * Shows sub-categories as grid cells whose look follows each entry's own selected state: red text
 * on the selected background when selected, black text on the normal background otherwise.
 * Selection lives in the SubCategory entries, not in the adapter, so the shown state changes only
 * when those entries change and the grid is redrawn. A fresh cell is inflated on every call, and
 * colours and backgrounds are set on each bind.
 */
package com.britenix.android.uniqlo.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.activity.UniqloBaseActivity;
import com.britenix.android.uniqlo.bean.SubCategory;

/**
 * 其他分类adapter
 * 
 */
public class OtherSortSubClassifyAdapter extends BaseAdapter {
	SubCategory[] categoryDatas;

	UniqloBaseActivity activity;
	String selectedName;

	public OtherSortSubClassifyAdapter(SubCategory[] categoryDatas,
			UniqloBaseActivity activity) {
		this.activity = activity;
		this.categoryDatas = categoryDatas;
	}

	@Override
	public int getCount() {
		return categoryDatas.length;
	}

	@Override
	public Object getItem(int position) {
		return categoryDatas[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (position <= categoryDatas.length) {
			convertView = activity.getLayoutInflater().inflate(
					R.layout.item_gridview_classfy, parent, false);
			TextView classfyName = (TextView) convertView
					.findViewById(R.id.classfyName);
			if (position < categoryDatas.length
					&& categoryDatas[position] != null) {
				classfyName.setText(categoryDatas[position].getName());
			}
			// A null entry counts as unselected and gets no name set.
			if (categoryDatas[position] != null && categoryDatas[position].getSelecteState()) {
				classfyName.setBackgroundResource(R.drawable.shaixuan_btn_xuanze_selected);
				classfyName.setTextColor(Color.RED);
			} else {
				classfyName.setBackgroundResource(R.drawable.shaixuan_btn_xuanze_normal);
				classfyName.setTextColor(Color.BLACK);
			}
		}
		return convertView;
	}
}

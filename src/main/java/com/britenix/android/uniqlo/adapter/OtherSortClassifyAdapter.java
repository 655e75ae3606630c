/*
 * Lists categories as rows of a name and a check image, marking the one whose name equals the
 * selected name. getView inflates a new row on every call rather than reusing convertView, so each
 * bind starts from the layout's defaults.
 */
package com.britenix.android.uniqlo.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.activity.SortActivity;
import com.britenix.android.uniqlo.bean.CategoryData;

/**
 * 其他分类adapter
 * 
 */
public class OtherSortClassifyAdapter extends BaseAdapter {
	CategoryData[] categoryDatas;

	SortActivity activity;
	String selectedName = "";

	public OtherSortClassifyAdapter(CategoryData[] categoryDatas,
			SortActivity activity, String selectedName) {
		this.activity = activity;
		this.categoryDatas = categoryDatas;
		this.selectedName = selectedName;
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
		if (categoryDatas[position] != null) categoryDatas[position].getSubCategory();
		View view = activity.getLayoutInflater().inflate(
				R.layout.item_subcolorsize, parent, false);

		TextView classfyName = (TextView) view.findViewById(R.id.classfyName);
		final ImageView checkBtn = (ImageView) view.findViewById(R.id.checkBtn);

		if (categoryDatas[position] != null) {
			classfyName.setText(categoryDatas[position].getName());
		}
		// A single category is shown checked whatever the selected name; otherwise only an exact,
		// case-sensitive name match is checked, so a null selectedName checks nothing. With names
		// A and B and selectedName "B", only the second row is checked.
		if (categoryDatas.length == 1) {
			checkBtn.setImageResource(R.drawable.button_choose_on);
		} else if (selectedName != null
				&& selectedName.equals(categoryDatas[position].getName())) {
			checkBtn.setImageResource(R.drawable.button_choose_on);
		} else {
			checkBtn.setImageResource(R.drawable.button_choose_off);
		}
		return view;
	}

}

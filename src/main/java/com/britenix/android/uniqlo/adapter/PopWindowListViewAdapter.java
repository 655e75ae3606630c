/*
 * Builds the option rows of a filter popup in code, one centred TextView per key/value bean,
 * showing the value and highlighting the row whose key equals the selected id. getItem and
 * getItemId return null and 0, so any item lookup has to go through the beans list by position.
 */
package com.britenix.android.uniqlo.adapter;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.britenix.android.base.BaseActivity;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.bean.KeyBean;

import java.util.ArrayList;

/**
 * 筛选弹出框各个分类adapter
 * 
 * 
 */
public class PopWindowListViewAdapter extends BaseAdapter {
	private BaseActivity context;
	ArrayList<KeyBean> beans;
	String selectedId;

	public PopWindowListViewAdapter(BaseActivity context,
			ArrayList<KeyBean> beans, String selectedId) {
		this.context = context;
		this.beans = beans;
		this.selectedId = selectedId;
	}

	@Override
	public int getCount() {
		return this.beans.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView = new TextView(context);
		// selectedId must not be null, since equals is called on it; the matching key gets black
		// text and all others light gray.
		if (selectedId.equals(beans.get(position).key)) {
			textView.setTextColor(context.getResources().getColor(R.color.black));
		} else {
			textView.setTextColor(context.getResources().getColor(R.color.lightgray));
		}
		textView.setTextSize(14.0f);
		textView.setGravity(Gravity.CENTER);
		// Padding is 10 scaled pixels on each side, e.g. 15 px at scaledDensity 1.5.
		textView.setPadding((int) (10 * context.mDisplayMetrics.scaledDensity),
				(int) (10 * context.mDisplayMetrics.scaledDensity),
				(int) (10 * context.mDisplayMetrics.scaledDensity),
				(int) (10 * context.mDisplayMetrics.scaledDensity));
		textView.setText(beans.get(position).value);
		return textView;

	}

}

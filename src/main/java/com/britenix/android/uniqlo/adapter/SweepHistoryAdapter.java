/*
 * Renders scan history entries as a grouped list showing each entry's productName. The row
 * background is chosen by position, so the first, middle and last rows join into one block. Rows
 * are recycled through an ItemHolder stored as the view's tag.
 */
package com.britenix.android.uniqlo.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.bean.SweepBean;

import java.util.List;

public class SweepHistoryAdapter extends ArrayAdapter<SweepBean> {

	/**
	 * Reassigned on every getView call before use, so it carries no per-row state.
	 */
	private ItemHolder itemHolder;
	private List<SweepBean> list;
	private Context context;

	public SweepHistoryAdapter(Context context, List<SweepBean> list) {
		super(context, R.layout.item_category, list);
		this.context = context;
		this.list = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			itemHolder = new ItemHolder();
			convertView = ((Activity) context).getLayoutInflater().inflate(
					R.layout.item_category, null);
			itemHolder.itemLay = (RelativeLayout) convertView
					.findViewById(R.id.itemLay);
			itemHolder.name = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(itemHolder);
		} else {
			itemHolder = (ItemHolder) convertView.getTag();

		}
		// A single entry gets a standalone background. Otherwise, for 3 entries for example,
		// positions 0, 1 and 2 get the top, middle and bottom selectors.
		if (position == 0) {
			
			if (list.size() == 1) {
				itemHolder.itemLay.setBackgroundResource(R.anim.btn_prd_selector);
			} else {
				itemHolder.itemLay
						.setBackgroundResource(R.anim.listview_top_selector);
			}
			
		} else if (position == list.size() - 1) {
			itemHolder.itemLay
					.setBackgroundResource(R.anim.listview_down_selector);
		} else {
			itemHolder.itemLay
					.setBackgroundResource(R.anim.listview_middle_selector);
		}
		itemHolder.name.setText(list.get(position).productName);
		return convertView;
	}

	public class ItemHolder {
		RelativeLayout itemLay;
		TextView name;
	}
}

/*
 * Shows a list of strings in grouped rows, choosing a top, middle, bottom or standalone background
 * by position. Each row also plays a slide-up animation every time it is bound. The animation
 * built in the constructor only serves as a template for duration and fillAfter. getView creates a
 * fresh animation on each call.
 */
package com.britenix.android.uniqlo.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britenix.android.uniqlo.R;

import java.util.List;

public class TestAnimAdapter extends ArrayAdapter<String> {

	private ItemHolder itemHolder;
	TranslateAnimation animation;
	private List<String> list;
	private Context context;

	public TestAnimAdapter(Context context, List<String> list) {
		super(context, R.layout.item_category, list);
		this.context = context;
		this.list = list;

		// This animation sets how each row moves from 80 pixels below its place up to it over 2000
		// ms; every bind starts its own copy. fillAfter keeps the end position.
		animation = new TranslateAnimation(0, 0, 80, 0);
		animation.setDuration(2000);
		animation.setFillAfter(true);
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
		if (position == 0) {
			// A one-item list gets the standalone background instead of the top one, since
			// position 0 is then also the last position.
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
		itemHolder.name.setText(list.get(position));

		// Because a new animation is made per bind, a row scrolled back into view, or a recycled
		// view reused for another position, plays the slide again from 80 pixels below.
		TranslateAnimation rowAnimation = new TranslateAnimation(0, 0, 80, 0);
		rowAnimation.setDuration(animation.getDuration());
		rowAnimation.setFillAfter(animation.getFillAfter());
		convertView.startAnimation(rowAnimation);

		return convertView;
	}

	public class ItemHolder {
		RelativeLayout itemLay;
		TextView name;
	}
}

/*
 * Inflates item_shopindex per topic, reusing rows the gallery hands back, and loads each topic's
 * image address into the row's ImageView through the activity's fb loader.
 */
package com.britenix.android.uniqlo.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.activity.UniqloBaseActivity;
import com.britenix.android.uniqlo.bean.TopicList;

/**
 * Topic pictures of the shop index banner gallery.
 */
public class ShopIndexAdapter extends ArrayAdapter<TopicList> {
	private UniqloBaseActivity activity;

	public ShopIndexAdapter(UniqloBaseActivity context, TopicList[] list) {
		super(context, R.layout.item_shopindex, list);
		activity = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.item_shopindex, parent, false);
		}
		ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView);
		// A null entry in the array skips loading, so a recycled row keeps the picture it last
		// showed.
		if (getItem(position) != null) {
			activity.fb.display(imageView, getItem(position).getImgUrl());
		}
		return convertView;
	}
}

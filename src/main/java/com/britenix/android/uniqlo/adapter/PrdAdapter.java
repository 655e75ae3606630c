/*
 * Supplies one ImageView per product picture, loading each Item_img's Url through the activity's
 * fb loader and scaling the bitmap whole into the view.
 */
package com.britenix.android.uniqlo.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.britenix.android.uniqlo.activity.UniqloBaseActivity;
import com.britenix.android.uniqlo.bean.Item_img;

import java.util.List;

/**
 * Product pictures, one whole image per page of the product gallery.
 */
public class PrdAdapter extends ArrayAdapter<Item_img> {
	private UniqloBaseActivity activity;

	public PrdAdapter(UniqloBaseActivity activity, List<Item_img> list) {
		// Resource 0 is passed because getView builds its own views and never inflates one.
		super(activity, 0, list);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused only when it is an ImageView; anything else is replaced by a
		// new one.
		ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(activity);
		view.setScaleType(ImageView.ScaleType.FIT_CENTER);
		activity.fb.display(view, getItem(position).Url);
		return view;
	}
}

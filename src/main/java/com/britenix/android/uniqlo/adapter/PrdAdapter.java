package com.britenix.android.uniqlo.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.britenix.android.uniqlo.activity.UniqloBaseActivity;
import com.britenix.android.uniqlo.bean.Item_img;

import java.util.List;

/**
 * Product pictures, one whole image per page of the product gallery.
 */
public class PrdAdapter extends BaseAdapter {
	protected UniqloBaseActivity activity;
	private List<Item_img> list;

	public PrdAdapter(UniqloBaseActivity activity, List<Item_img> list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(activity);
		view.setScaleType(ImageView.ScaleType.FIT_CENTER);
		activity.fb.display(view, list.get(position).Url);
		return view;
	}
}

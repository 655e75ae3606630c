/*
 * Reuses PrdAdapter's image pages and only resets their size so each one fills the Gallery.
 */
package com.britenix.android.uniqlo.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;

import com.britenix.android.uniqlo.activity.UniqloBaseActivity;
import com.britenix.android.uniqlo.bean.Item_img;

import java.util.List;

/**
 * Product pictures for the full-screen Gallery: each page fills the gallery.
 */
public class PrdBigImageAdapter extends PrdAdapter {

	public PrdBigImageAdapter(UniqloBaseActivity activity, List<Item_img> list) {
		super(activity, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		// The params are set on every call, recycled views included, so a view that was sized
		// elsewhere still fills the gallery.
		view.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT,
				Gallery.LayoutParams.MATCH_PARENT));
		return view;
	}
}

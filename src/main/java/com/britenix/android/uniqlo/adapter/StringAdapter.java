package com.britenix.android.uniqlo.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.britenix.android.uniqlo.R;

/**
 * One text row per string, e.g. the titles of a banner's targets to choose from.
 */
public class StringAdapter extends ArrayAdapter<String> {

	public StringAdapter(Context context, String[] names) {
		super(context, R.layout.item_string, names);
	}
}

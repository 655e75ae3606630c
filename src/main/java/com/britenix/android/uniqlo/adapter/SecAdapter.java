package com.britenix.android.uniqlo.adapter;

import android.content.Context;

import com.britenix.android.uniqlo.bean.SubCategory;

import java.util.List;

/**
 * Sub-categories of one category, in the same rows as the category list.
 */
public class SecAdapter extends CategoryAdapter {

	public SecAdapter(Context context, List<SubCategory> list) {
		super(context, list);
	}
}

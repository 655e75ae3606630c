package com.britenix.android.uniqlo.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.activity.MallActivity;
import com.britenix.android.uniqlo.bean.BlockItemBean;

import java.util.List;

/**
 * Mall blocks, one full-width image each whose height keeps the block's image size ratio.
 */
public class MallListAdapter extends ArrayAdapter<BlockItemBean> {
	private MallActivity activity;

	/** The adapter reads list itself, so the caller's later changes show after notifyDataSetChanged. */
	public MallListAdapter(List<BlockItemBean> list, MallActivity activity) {
		super(activity, R.layout.item_mall_list, list);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.item_mall_list, parent, false);
		}
		ImageView img = (ImageView) convertView.findViewById(R.id.img);
		BlockItemBean bean = getItem(position);
		// Row width is the screen less the row's 6dp side paddings; sizes that are not numbers
		// leave the image at its own height.
		float w = activity.mDisplayMetrics.widthPixels - 12 * activity.mDisplayMetrics.density;
		int imgW = toInt(bean.getImgWidth());
		int imgH = toInt(bean.getImgHeight());
		ViewGroup.LayoutParams lp = img.getLayoutParams();
		lp.height = imgW > 0 && imgH > 0 ? (int) (imgH * w / imgW) : ViewGroup.LayoutParams.WRAP_CONTENT;
		img.setLayoutParams(lp);
		img.setContentDescription(bean.getTitle());
		activity.fb.display(img, bean.getImgUrl());
		return convertView;
	}

	private static int toInt(String value) {
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}

/*
 * Shows each block item as a full-width image row whose height follows that item's own
 * width-to-height ratio. getView recycles rows through a holder kept in the view tag, sizes the
 * ImageView from the activity's display metrics and the item's dimension strings, then hands the
 * URL to the activity's image loader. The holder field is reassigned on every getView call, so it
 * only refers to the row being bound.
 */
package com.britenix.android.uniqlo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.activity.HomeActivity;
import com.britenix.android.uniqlo.bean.BlockItemBean;
import com.britenix.android.uniqlo.common.Util;

public class HomeLeftListAdapter extends BaseAdapter {
	BlockItemBean[] list;
	HomeActivity activity;
	private LayoutInflater inflater;
	private ViewHoder holder;

	public HomeLeftListAdapter(BlockItemBean[] list, HomeActivity activity) {
		this.list = list;
		this.activity = activity;
		this.inflater = activity.getLayoutInflater();
	}

	@Override
	public int getCount() {
		return list.length;
	}

	@Override
	public Object getItem(int position) {
		return list[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_homeleftlist, null);
			holder = new ViewHoder();

			holder.img = (ImageView) convertView.findViewById(R.id.img);
			convertView.setTag(holder);

		} else {
			holder = (ViewHoder) convertView.getTag();
		}

		// Row width is the screen width less 12 dp; with widthPixels 1080 and density 3 this gives
		// 1080 - 36 = 1044 px.
		float w = activity.mDisplayMetrics.widthPixels
				- (3 + 9)* activity.mDisplayMetrics.density;

		// Both dimensions arrive as strings, so a non-numeric value throws NumberFormatException
		// here.
		int imgW = Integer.parseInt(list[position].getImgWidth());
		int imgH = Integer.parseInt(list[position].getImgHeight());

		ViewGroup.LayoutParams laParams = holder.img.getLayoutParams();

		laParams.width = (int) w;
		// Height keeps the image's aspect ratio: a 600 x 300 image at width 1044 becomes 300 *
		// 1044 / 600 = 522 px.
		laParams.height = (int) (imgH * w / imgW);

		holder.img.setLayoutParams(laParams);
		activity.fb.display(holder.img, list[position].getImgUrl());

		return convertView;
	}

	private class ViewHoder {
		public ImageView img;
	}

	/**
	 * Sets a fixed banner background for item ids 15 to 18 when the id is numeric; any other id
	 * leaves the view's background unchanged.
	 */
	private void initViewCacheImg(ImageView view, BlockItemBean homeLeftBean) {

		String id = homeLeftBean.getItemId();
		if (Util.isNum(id)) {
			int idInt = Integer.parseInt(id);
			switch (idInt) {
			case 15:
				view.setBackgroundResource(R.drawable.leftbanner_aboutus);
				break;
			case 16:
				view.setBackgroundResource(R.drawable.leftbanner_feedback);
				break;
			case 17:
				view.setBackgroundResource(R.drawable.leftbanner_srtificialservice);
				break;
			case 18:
				view.setBackgroundResource(R.drawable.leftbanner_more);
				break;
			default:
				break;
			}
		}

	}

}

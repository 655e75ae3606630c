/*
 * Binds ActivityListItemBean entries to list rows that show a full-width image over a caption.
 * getView reuses a recycled row and its tag-stored ViewHolder when it is given one. It then sizes
 * the image to the screen width at the entry's aspect ratio, sets the caption, and hands the image
 * URL to the activity's fb.display.
 */
package com.britenix.android.uniqlo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.activity.ActivityListActivity;
import com.britenix.android.uniqlo.bean.ActivityListItemBean;

import java.util.ArrayList;

public class ActivityListAdapter  extends BaseAdapter{
	private ActivityListActivity activity;
	private ArrayList<ActivityListItemBean> list;
	/**
	 * Reassigned on each getView call, so it only points at the row bound last.
	 */
	private ViewHolder holder;
	private LayoutInflater inflater;
	public ActivityListAdapter(ArrayList<ActivityListItemBean> list,
			ActivityListActivity activity) {
		super();
		this.list = list;
		this.activity = activity;
		inflater = activity.getLayoutInflater();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		if(convertView==null)
		{
			convertView=inflater.inflate(
					R.layout.item_activitylist, null);
			holder=new ViewHolder();
			holder.img=(ImageView)convertView
					.findViewById(R.id.adaptindex_img);
			holder.adaptindex_hint = (TextView)convertView
					.findViewById(R.id.adaptindex_hint);
			convertView.setTag(holder);
		}
		else
		{
			holder=(ViewHolder)convertView.getTag();
		}
		
		
		// Screen width minus 10 density-scaled pixels: at 1080 pixels wide and density 3, w = 1080
		// - 30 = 1050.
		float w =
				((ActivityListActivity) activity).mDisplayMetrics.widthPixels - 10
						* ((ActivityListActivity) activity).mDisplayMetrics.density;
		int imgW = Integer.parseInt(list.get(position).getImgWidth());
		int imgH = Integer.parseInt(list.get(position).getImgHeight());
		ViewGroup.LayoutParams laParams = holder.img.getLayoutParams();
		laParams.width = (int) w;
		// Keeps the source aspect ratio: a 600 by 400 image with w = 1050 gets 400 * 1050 / 600 =
		// 700 pixels high.
		laParams.height = (int) (imgH * w / imgW);
		holder.img.setLayoutParams(laParams);
		
		
		holder.adaptindex_hint.setText(list.get(position).getName());//首行文字
		
       activity.fb.display(holder.img ,list.get(position).getImgUrl());
		return convertView;
	}

	private class ViewHolder
	{
		private ImageView img;
		private TextView adaptindex_hint;
	}
}

/*
 * Binds ModelItemBean entries to item_adapt views, each showing an image at a fixed density-scaled
 * height, a vote count and a like icon. The icon's colour and the click handling both depend on
 * SharePreferenceHelper.checkModelLastChangeTimeById for the entry's id. When it returns true, the
 * icon is grey and a tap records the change through changeModelLastChangeTimeById, turns the icon
 * red and sends an AdaptModelVoletNetHelper request through the activity. When it returns false,
 * the tap only shows a toast.
 */
package com.britenix.android.uniqlo.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.activity.AdaptDetailActivity;
import com.britenix.android.uniqlo.bean.ModelItemBean;
import com.britenix.android.uniqlo.common.SharePreferenceHelper;
import com.britenix.android.uniqlo.nethelper.AdaptModelVoletNetHelper;
import com.britenix.android.uniqlo.nethelper.NetHeaderHelper;

import java.util.ArrayList;

public class AdaptGalleryAdapter extends BaseAdapter {

	private AdaptDetailActivity activity;
	private ArrayList<ModelItemBean> list;
	/**
	 * Overwritten on every getView call.
	 */
	private ItemHolder itemHolder;

	public AdaptGalleryAdapter(AdaptDetailActivity activity,
			ArrayList<ModelItemBean> list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public View getView(final int position, View view, ViewGroup arg2) {
		if (view == null) {
			itemHolder = new ItemHolder();
			view = activity.getLayoutInflater().inflate(R.layout.item_adapt,
					null);
			itemHolder.adaptdetail_img = (ImageView) view
					.findViewById(R.id.adaptdetail_img);
			itemHolder.voletNum_img = (ImageView) view
					.findViewById(R.id.voletNum_img);
			itemHolder.voletNum = (TextView) view.findViewById(R.id.voletNum);
			itemHolder.voletNum_ll = (LinearLayout) view
					.findViewById(R.id.voletNum_ll);
			view.setTag(itemHolder);
		} else {
			itemHolder = (ItemHolder) view.getTag();
		}

		// Grey when the stored check passes and red otherwise; this matches the test in the click
		// handler, which only acts on a tap in the grey state.
		if(SharePreferenceHelper.checkModelLastChangeTimeById(activity,list.get(position).getAdaptId())){
    		itemHolder.voletNum_img.setImageResource(R.drawable.like_grey_big);
    	}else{
    		itemHolder.voletNum_img.setImageResource(R.drawable.like_red_big);
    	}
		// Height is fixed at 280 density-independent pixels and the width follows the aspect
		// ratio: at density 2, h = 560, so a 400 by 800 image gets 400 * 560 / 800 = 280 pixels
		// wide.
		float h = 280 * ((AdaptDetailActivity) activity).mDisplayMetrics.density;
		int imgW = Integer.parseInt(list.get(position).getImgWidth());
		int imgH = Integer.parseInt(list.get(position).getImgHeight());
		ViewGroup.LayoutParams laParams = itemHolder.adaptdetail_img.getLayoutParams();
		laParams.width = (int) (imgW * h / imgH);
		laParams.height = (int) h;
		itemHolder.adaptdetail_img.setLayoutParams(laParams);
		activity.fb.display(itemHolder.adaptdetail_img, list.get(position)
				.getImgUrl());

		itemHolder.voletNum.setText(list.get(position).getVoletNum());

		// the holder of this row, since the field points at the last bound row
		final ItemHolder rowHolder = itemHolder;
		// setOnClickListener replaces the listener a recycled view carried, so the handler always
		// uses this bind's position.
		itemHolder.voletNum_ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				 
				 if(SharePreferenceHelper.checkModelLastChangeTimeById(activity,list.get(position).getAdaptId())){
					 
					SharePreferenceHelper.changeModelLastChangeTimeById(activity,list.get(position).getAdaptId());
		    		
						rowHolder.voletNum_img
								.setImageResource(R.drawable.like_red_big);

						activity.requestNetData(new AdaptModelVoletNetHelper(
								NetHeaderHelper.getInstance(), activity,
								list.get(position).getAdaptId()));
				}else{
					Toast.makeText(activity, "一天只能点一次赞哦！", 200).show();
				}
			}
		});

		return view;
	}

	public class ItemHolder {
		public ImageView adaptdetail_img;
		public ImageView voletNum_img;
		public TextView voletNum;
		public LinearLayout voletNum_ll;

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
}

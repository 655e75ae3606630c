/*
 * Binds a list of store keyword entries into search result rows, in one of two modes chosen by
 * type. Mode 0 shows the store name plus a status icon picked from the entry's tag text, and mode
 * 1 shows only the name with the icon hidden. In both modes the last row gets the bottom
 * background selector and every other row gets the middle one, so the rows read as one grouped
 * block. The list is held by reference, so changes to it show once the owning view redraws.
 */
package com.britenix.android.uniqlo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.activity.UniqloBaseActivity;
import com.britenix.android.uniqlo.bean.StoreKeyWords;

import java.util.ArrayList;

public class StoreSearchListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<StoreKeyWords> list;
	private int type = 0;

	public StoreSearchListAdapter(ArrayList<StoreKeyWords> storeHotArray, int type, UniqloBaseActivity ac) {
		this.list = storeHotArray;
		this.type = type;
		this.inflater = ac.getLayoutInflater();
	}

	/**
	 * Only stores the mode and does not refresh rows, so rows already on screen keep their old
	 * look until the list redraws them.
	 */
	public void setType(int type) {
		this.type = type;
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
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listitem_search, null);

		}
		final TextView storeName = (TextView) convertView
				.findViewById(R.id.shopName);
		final ImageView storeTag = (ImageView) convertView
				.findViewById(R.id.storeTag);
		RelativeLayout layout=(RelativeLayout)convertView.findViewById(R.id.relativeLayout);
		if (type == 0) {
			storeName.setText(list.get(position)
					.getStoreName());
			// Example: with 4 entries, position 3 gets the bottom selector and positions 0 to 2
			// get the middle one.
			if(position==list.size()-1){
				layout.setBackgroundResource(R.anim.listview_down_selector);
			}else{
				layout.setBackgroundResource(R.anim.listview_middle_selector);
			}
			storeTag.setVisibility(View.VISIBLE);
			// Tags match exactly and case-sensitively. A null or unknown tag falls to the last
			// branch, which clears the icon so a recycled row does not keep a previous icon.
			if ("hot".equals(list.get(position).getStoreTag())) {
				storeTag.setBackgroundResource(R.drawable.ico_hot);
			} else if ("new".equals(list.get(position).getStoreTag())) {
				storeTag.setBackgroundResource(R.drawable.ico_new_find);
			} else if ("closed".equals(list.get(position).getStoreTag())) {
				storeTag.setBackgroundResource(R.drawable.ico_closed);
			} else if ("opening soon".equals(list.get(position).getStoreTag())) {
				storeTag.setBackgroundResource(R.drawable.ico_openning);
			} else {
				storeTag.setBackgroundDrawable(null);
			}

		} else if (type == 1) {

			storeName.setText(list.get(position)
					.getStoreName());
			storeTag.setVisibility(View.GONE);
			if(position==list.size()-1){
				layout.setBackgroundResource(R.anim.listview_down_selector);
			}else{
				layout.setBackgroundResource(R.anim.listview_middle_selector);
			}

		}

		return convertView;
	}

}

/*
 * Lists search keywords as single-line rows that are recycled through an ItemHolder tag. The last
 * row gets the bottom selector background and all others the middle one, which closes the list
 * visually. The constructor casts the Context it receives to Activity to get its inflater, so
 * callers must pass an Activity.
 */
package com.britenix.android.uniqlo.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.bean.Keywords;

import java.util.List;

public class SrearchPrdAdapter extends BaseAdapter {

	private List<Keywords> hotArray;
	private LayoutInflater inflater;
	private ItemHolder itemHolder;
	
	//构造函数
	public SrearchPrdAdapter(Context ct,List<Keywords> keywords) {
		
		// Keeps the caller's list reference; size and contents are read on each call.
		hotArray = keywords;
		
		//获取到LayoutInflater，以便后面加载布局
		inflater= ((Activity)ct).getLayoutInflater();
	}
	
	@Override
	public int getCount() {
		return hotArray.size();
	}

	@Override
	public Object getItem(int position) {
		return hotArray.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(convertView == null)
		{
			itemHolder = new ItemHolder();
			// With a null parent, the layout parameters on the layout's root element are not
			// applied.
			convertView = inflater.inflate(R.layout.item_simple, null);
			itemHolder.name = (TextView) convertView.findViewById(R.id.name);
			itemHolder.layout = (RelativeLayout) convertView.findViewById(R.id.layout);
			convertView.setTag(itemHolder);
		}
		else
		{
			itemHolder = (ItemHolder)convertView.getTag();
		}
		// With 4 keywords, rows 0 to 2 get the middle selector and row 3 the bottom one; a single
		// keyword gets the bottom selector.
		if(position == hotArray.size()-1)
		{
			itemHolder.layout.setBackgroundResource(R.anim.listview_down_selector);
		}
		else
		{
			itemHolder.layout.setBackgroundResource(R.anim.listview_middle_selector);
		}
		// The background is set on every bind, so a recycled last row does not keep the bottom
		// style in a middle position.
		itemHolder.name.setText(hotArray.get(position).getKeyword());
		return convertView;
	}

	public class ItemHolder
	{
		public RelativeLayout layout;
		public TextView name;
	}
}

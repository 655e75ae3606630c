/*
 * Shows an array of AdaptDetailProductItemBean descriptions as rows of a grouped list, where the
 * first, last and middle rows get different background selectors. The array is not passed to the
 * constructor, so setList must be called before the adapter is attached, because getCount, getItem
 * and getView all read it.
 */
package com.britenix.android.uniqlo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.activity.UniqloBaseActivity;
import com.britenix.android.uniqlo.bean.AdaptDetailProductItemBean;

public class AdaptDetailListAdapter extends BaseAdapter{

	private AdaptDetailProductItemBean[] list;
	private ViewHolder holder;
	private LayoutInflater inflater;
	public AdaptDetailListAdapter(UniqloBaseActivity activity)
	{
		inflater=activity.getLayoutInflater();
	}
	@Override
	public int getCount() {
		return list.length;
	}
	
	/**
	 * Callers that swap arrays on a list already on screen must trigger notifyDataSetChanged
	 * themselves, since this setter does not.
	 */
	public void setList(AdaptDetailProductItemBean[] list)
	{
		this.list=list;
	}

	@Override
	public Object getItem(int arg0) {
		return list[arg0];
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
					R.layout.adapter_apaterdetaillist, null);
			holder=new ViewHolder();
			holder.dec=(TextView)convertView
					.findViewById(R.id.des);
			holder.itemLay = (RelativeLayout) convertView.findViewById(R.id.itemLay);
			convertView.setTag(holder);
		}
		else
		{
			
			holder=(ViewHolder)convertView.getTag();
		}
		//设置item背景
		if(position == 0){
			// Position 0 takes the top selector, the last position the bottom one, and every other
			// position the middle one.
			holder.itemLay.setBackgroundResource(R.anim.listview_top_selector);
		}else if(position== list.length-1){
			holder.itemLay.setBackgroundResource(R.anim.listview_down_selector);
		}else{
			holder.itemLay.setBackgroundResource(R.anim.listview_middle_selector);
		}
		//设置itme只有一个item的情况
		if(list.length==1){
			// With one element, position 0 is also the last, so the top selector chosen above is
			// replaced by the bottom one.
			holder.itemLay.setBackgroundResource(R.anim.listview_down_selector);
		}
		holder.dec.setText(list[position].getDescript());
		return convertView;
	}
	
	private class ViewHolder
	{
		private TextView dec;
		private RelativeLayout itemLay;
	}

}

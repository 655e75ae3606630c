/*
 * Shows AppInfo titles in item_category rows styled as one grouped block. The list passed in is
 * kept both by the ArrayAdapter base and in its own field. getView reads that field for the title
 * and for the size that decides which background selector a row gets.
 */
package com.britenix.android.uniqlo.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.bean.AppInfo;

import java.util.List;

public class AppAdapter extends ArrayAdapter<AppInfo> {
	private Context context;
	private List<AppInfo> list;
	/**
	 * Reassigned on every getView call.
	 */
	private ItemHolder itemHolder;

	public AppAdapter (Context _context, List<AppInfo> _list) {
		super(_context, R.layout.item_category, _list);

		this.context = _context;
		this.list = _list;
	}
	
	 @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
		  if(convertView == null){
			  itemHolder = new ItemHolder();
			  convertView = ((Activity)context).getLayoutInflater().inflate(R.layout.item_category, null);
			  itemHolder.itemLay = (RelativeLayout) convertView.findViewById(R.id.itemLay);
			  itemHolder.name = (TextView) convertView.findViewById(R.id.name);
			  
			  convertView.setTag(itemHolder);
		  }else{
			  itemHolder = (ItemHolder) convertView.getTag();
		  }
		  //设置listview每个item的背景
		  if(position == 0){
			  //如果只有一项将背景设置成完整的圆角
			  if(list.size()==1){
				  // A lone row is both first and last, so it gets btn_prd_selector instead of the
				  // top selector; the last-row branch below is only reached when there are at
				  // least two rows.
				  itemHolder.itemLay.setBackgroundResource(R.anim.btn_prd_selector);
			  }else{
				  itemHolder.itemLay.setBackgroundResource(R.anim.listview_top_selector);
			  }
		  }else if(position == list.size()-1){
			  itemHolder.itemLay.setBackgroundResource(R.anim.listview_down_selector);
		  }else{
			  itemHolder.itemLay.setBackgroundResource(R.anim.listview_middle_selector);
		  }
		  //设置item的文字
		  itemHolder.name.setText(list.get(position).getTitle());
		  return convertView;
	  }
	 public class ItemHolder{
		 TextView name;
		  RelativeLayout itemLay;
	 }
	 
}

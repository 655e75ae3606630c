/*
 * Shows SubCategory names in item_category rows styled as one grouped block: the first row gets
 * the top selector, the last the bottom one and the rest the middle one.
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
import com.britenix.android.uniqlo.bean.SubCategory;

import java.util.List;

public class CategoryAdapter extends ArrayAdapter<SubCategory> {
	private Context context;
	private List<SubCategory> list;
	/**
	 * Reassigned on every getView call.
	 */
	private ItemHolder itemHolder;

	public CategoryAdapter (Context _context, List<SubCategory> _list) {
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
			  // With a single row, position 0 takes this top selector, since the last-row test is
			  // never reached for it.
			  itemHolder.itemLay.setBackgroundResource(R.anim.listview_top_selector);
		  }else if(position == list.size()-1){
			  itemHolder.itemLay.setBackgroundResource(R.anim.listview_down_selector);
		  }else{
			  itemHolder.itemLay.setBackgroundResource(R.anim.listview_middle_selector);
		  }
		  //设置item的文字
		  if(list!=null&&list.size()>0&&list.get(position)!=null){
		  // When the list or this entry is null or the list is empty, the text is left as the
		  // reused row already had it.
		  itemHolder.name.setText(list.get(position).getName());
		  }
		  return convertView;
	  }
	 public class ItemHolder{
		 TextView name;
		  RelativeLayout itemLay;
	 }
	 
}

/*
 * Presents an array of SubCategory as an expandable list: each sub-category is a group, and its
 * own getSubCategory array supplies the children. Group rows pick their arrow, tag image and name
 * colour from two things: whether the group has children and its selection state. Child rows only
 * show a name in black. Both row kinds reuse convertView through holder objects kept in the view
 * tag, and the holder in use sits in the shared fields holder and holdr, which are reassigned on
 * every call.
 */
package com.britenix.android.uniqlo.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.activity.AdaptFilterActivity;
import com.britenix.android.uniqlo.bean.SubCategory;

public class FilterChildAdapter extends BaseExpandableListAdapter{
	
	private SubCategory[] bean;
	private LayoutInflater lin;
	
	public FilterChildAdapter(AdaptFilterActivity context,SubCategory[] bean) {
		
		lin=LayoutInflater.from(context);
		
		this.bean=bean;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		
		// Safe only for groups with children: getChildrenCount reports 0 for a null sub-array, so
		// the list never asks for a child there.
		return bean[groupPosition].getSubCategory()[childPosition];
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,ViewGroup parent) {
		
		if(convertView==null){
			
			// New view: build a holder, look up its views once, and store it in the tag so a
			// recycled view can skip the lookups.
			holdr=new ViewHoldr();
			
			convertView=lin.inflate(R.layout.filter_child_item,null);
			
			holdr.productName_c=(TextView) convertView.findViewById(R.id.productName_c);
			holdr.tag_c=(ImageView) convertView.findViewById(R.id.tag_c);
			holdr.arrow_c=(ImageView) convertView.findViewById(R.id.arrow_c);
			
			convertView.setTag(holdr);
			
		}else{
			
			holdr=(ViewHoldr) convertView.getTag();
		}
		
			holdr.productName_c.setText(bean[groupPosition].getSubCategory()[childPosition].getName());
			
			// Child names are always black, whatever their own selection state.
			holdr.productName_c.setTextColor(Color.BLACK);
		
		
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		
		// A null sub-array counts as zero children, just like an empty one.
		return bean[groupPosition].getSubCategory()==null?0:bean[groupPosition].getSubCategory().length;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return bean[groupPosition];
	}

	@Override
	public int getGroupCount() {
		return bean.length;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		
		if(convertView==null){
			
			holder=new ViewHolder();
			
			convertView=lin.inflate(R.layout.filter_subparent_item, null);
			
			holder.productName_p=(TextView) convertView.findViewById(R.id.productName_p);
			holder.tag_p=(ImageView) convertView.findViewById(R.id.tag_p);
			holder.arrow_p=(ImageView) convertView.findViewById(R.id.arrow_p);
			
			convertView.setTag(holder);
			
		}else{
			
			holder=(ViewHolder) convertView.getTag();
			// Clears the arrow left over from a recycled row before the branches below set it
			// again.
			holder.arrow_p.setBackgroundResource(android.R.color.transparent);
			
		}
		
		holder.productName_p.setText(bean[groupPosition].getName());
		
		
		if(bean.length>0){
			
			// Leaf group (null or empty sub-array): no arrow. If selected, the name turns red and
			// shows the selected tag; otherwise it is black and setImageResource(0) clears the
			// tag.
			if(bean[groupPosition].getSubCategory()==null||bean[groupPosition].getSubCategory().length<=0){
				
				holder.arrow_p.setBackgroundResource(0);
				
				if(!bean[groupPosition].getSelecteState()){
					
					holder.productName_p.setTextColor(Color.BLACK);
					
					holder.tag_p.setImageResource(0);
				}else{
					
					holder.productName_p.setTextColor(Color.RED);

					holder.tag_p.setImageResource(R.drawable.selected);
					
				}
				
				
			}else{
				
				
				
				// Group with children: unselected shows the gray arrow with a black name; selected
				// shows drop_down, a red name and the selected tag.
				if(!bean[groupPosition].getSelecteState()){
					
					holder.arrow_p.setBackgroundResource(R.drawable.arrow_gray);
					
					holder.productName_p.setTextColor(Color.BLACK);
					
					holder.tag_p.setImageResource(0);
					
				}else{
					
					holder.arrow_p.setBackgroundResource(R.drawable.drop_down);
					
					holder.productName_p.setTextColor(Color.RED);
					
					holder.tag_p.setImageResource(R.drawable.selected);
					
				}
				
			}
			
		}
		
		
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are just positions, so they do not survive changes to the array.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	/**
	 * Shared by every getGroupView call; it is only valid for the row currently being bound.
	 */
	ViewHolder holder;
	
	class ViewHolder{
		
		
		TextView productName_p;
		ImageView tag_p;
		ImageView arrow_p;
		
	}
	
	ViewHoldr holdr;
	
	class ViewHoldr{
		
		TextView productName_c;
		ImageView tag_c;
		ImageView arrow_c;
		
	}

}

/*
 * Backs the nested lists inside SuperTreeViewAdapter's rows. Groups are a SubCategory array, and
 * each group's children are that subcategory's own subCategory array. A group with children shows
 * a gray or drop-down arrow. A group without children shows no arrow and turns its name red while
 * the list reports it expanded. Child rows only show the name in black, and the adapter sets no
 * click listeners.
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
import com.britenix.android.uniqlo.activity.ProductListActivity;
import com.britenix.android.uniqlo.bean.SubCategory;

public class TreeViewAdapter extends BaseExpandableListAdapter{
	

	private LayoutInflater lin;
	private SubCategory[] bean;
	/**
	 * Shared fields reassigned on each bind, one for group rows and one for child rows, since the
	 * two row layouts differ.
	 */
	ViewHolder holder;
	ViewHoldr holdr;

	public TreeViewAdapter(ProductListActivity context, SubCategory[] bean) {
		this.lin = LayoutInflater.from(context);
		this.bean =bean;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Children are third-level entries indexed as bean[group].subCategory[child], which is the
		// same indexing SuperTreeViewAdapter's click handler uses.
		return bean[groupPosition].getSubCategory()[childPosition];
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holdr = new ViewHoldr();
			convertView = lin.inflate(R.layout.filter_child_item, null);
			holdr.productName_c = (TextView) convertView
					.findViewById(R.id.productName_c);
			holdr.tag_c = (ImageView) convertView
					.findViewById(R.id.tag_c);
			holdr.arrow_c = (ImageView) convertView
					.findViewById(R.id.arrow_c);
			convertView.setTag(holdr);

		} else {
			holdr = (ViewHoldr) convertView.getTag();
		}
		holdr.productName_c.setText(bean[groupPosition]
				.getSubCategory()[childPosition].getName());
		holdr.productName_c.setTextColor(Color.BLACK);
		
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Each subcategory's subCategory array must be non-null, or this method and getGroupView
		// throw a NullPointerException.
		return bean[groupPosition].getSubCategory().length;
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
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = lin.inflate(R.layout.filter_subparent_item, null);
			holder.productName_p = (TextView) convertView
					.findViewById(R.id.productName_p);
			holder.tag_p = (ImageView) convertView.findViewById(R.id.tag_p);
			holder.arrow_p = (ImageView) convertView.findViewById(R.id.arrow_p);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
			holder.arrow_p.setBackgroundResource(android.R.color.transparent);
		}
		holder.productName_p.setText(bean[groupPosition].getName());
		holder.tag_p.setImageResource(0);
		// The text colour is reset to black before the checks, so a recycled row that was red does
		// not stay red.
		holder.productName_p.setTextColor(Color.BLACK);
		if (bean.length > 0) {
			if (bean[groupPosition].getSubCategory().length > 0) {
				if (!isExpanded) {
					holder.arrow_p.setBackgroundResource(R.drawable.arrow_gray);
				} else {
					holder.arrow_p.setBackgroundResource(R.drawable.drop_down);
				}
			} else {
				holder.arrow_p.setBackgroundResource(0);
				if (!isExpanded) {
					holder.productName_p.setTextColor(Color.BLACK);
				} else {
					holder.productName_p.setTextColor(Color.RED);
				}
			}

		}

		
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	class ViewHolder {
		TextView productName_p;
		ImageView arrow_p;
		ImageView tag_p;
	}
	class ViewHoldr {
		TextView productName_c;
		ImageView arrow_c;
		ImageView tag_c;
	}
	
}

/*
 * Drives a two-level category filter in which each top category of the Category bean is a group
 * with exactly one child. That child is a nested MyExpandableListView fed by a TreeViewAdapter
 * over the group's subcategories. This adapter also listens to clicks in every nested list it
 * builds. The nested list's tag carries the top group index, so a click maps back through
 * categoryData, subCategory and that entry's own subCategory array. The chosen cid and name are
 * then handed to ProductListActivity.refreshFirstData.
 */
package com.britenix.android.uniqlo.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.activity.ProductListActivity;
import com.britenix.android.uniqlo.bean.Category;
import com.britenix.android.uniqlo.view.MyExpandableListView;

public class SuperTreeViewAdapter extends BaseExpandableListAdapter implements
		ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener {
	private LayoutInflater lin;
	private Category bean;
	ViewHolder holder;
	private ProductListActivity context;

	public SuperTreeViewAdapter(ProductListActivity context, Category bean) {
		this.lin = LayoutInflater.from(context);
		this.bean = bean;
		this.context = context;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// A new row is inflated on every call with no recycling, so each expansion builds a fresh
		// nested list and adapter.
		View view = lin.inflate(R.layout.filter_sub_item, null);
		MyExpandableListView exlistview_child = (MyExpandableListView) view
				.findViewById(R.id.exlistview_child);
		// When the group's subcategory array is null or empty, the nested list is returned without
		// an adapter, listeners or tag, so it shows nothing.
		if (bean.getCategoryData()[groupPosition].getSubCategory() != null && bean.getCategoryData()[groupPosition].getSubCategory().length > 0) {
			TreeViewAdapter adapter = new TreeViewAdapter(context,
					bean.getCategoryData()[groupPosition].getSubCategory());
			exlistview_child.setAdapter(adapter);
			// Remembers which top category the nested list belongs to. The click callbacks only
			// report positions inside the nested list, so they index through the list's tag.
			exlistview_child.setTag(R.id.exlistview_child, groupPosition);
			exlistview_child.setOnGroupClickListener(this);
			exlistview_child.setOnChildClickListener(this);

			exlistview_child.setOnGroupExpandListener(null);
		}
		return view;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Always one child per group, because the nested list stands for all of the group's
		// subcategories.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return bean.getCategoryData()[groupPosition];
	}

	@Override
	public int getGroupCount() {
		return bean.getCategoryData().length;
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
			convertView = lin.inflate(R.layout.filter_parent_item, null);
			holder.productName_p = (TextView) convertView
					.findViewById(R.id.productName_p);
			holder.tag_p = (ImageView) convertView.findViewById(R.id.tag_p);
			holder.arrow_p = (ImageView) convertView.findViewById(R.id.arrow_p);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
			holder.arrow_p.setBackgroundResource(0);
		}
		holder.productName_p.setTextColor(Color.BLACK);
		holder.productName_p.setText(bean.getCategoryData()[groupPosition]
				.getName());
		holder.tag_p.setImageResource(0);

		if (bean.getCategoryData().length > 0) {
			if (!isExpanded) {
				holder.arrow_p.setBackgroundResource(R.drawable.arrow_gray);
			} else {
				holder.arrow_p.setBackgroundResource(R.drawable.drop_down);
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

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// Here groupPosition and childPosition are positions inside the nested list. groupPosition
		// picks the subcategory and childPosition picks its own subcategory, under the top group
		// read from the tag. Example: tag 2, groupPosition 1 and childPosition 0 select
		// categoryData[2].subCategory[1].subCategory[0].
		int group = (Integer) parent.getTag(R.id.exlistview_child);
		context.refreshFirstData(
				bean.getCategoryData()[group].getSubCategory()[groupPosition]
						.getSubCategory()[childPosition].getCid(),
				bean.getCategoryData()[group].getSubCategory()[groupPosition]
						.getSubCategory()[childPosition].getName());

		// Returning false leaves the click unconsumed, so the list's default handling still runs.
		return false;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		int group = (Integer) parent.getTag(R.id.exlistview_child);
		// A group click triggers a refresh only when the subcategory's third-level array is null
		// or has at most one entry. Subcategories with two or more entries only expand or
		// collapse, so the user picks a child instead.
		if(bean.getCategoryData()[group].getSubCategory()[groupPosition].getSubCategory() == null ||bean.getCategoryData()[group].getSubCategory()[groupPosition].getSubCategory().length<=1){
			context.refreshFirstData(
					bean.getCategoryData()[group].getSubCategory()[groupPosition]
							.getCid(),
					bean.getCategoryData()[group].getSubCategory()[groupPosition]
							.getName());

		}
		return false;
	}
	class ViewHolder {
		TextView productName_p;
		ImageView arrow_p;
		ImageView tag_p;
	}
		
}

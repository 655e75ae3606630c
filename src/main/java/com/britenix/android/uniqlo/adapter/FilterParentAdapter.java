/*
 * Builds a two-level filter list. Top-level groups are the Category's categoryData entries, and
 * each has exactly one child row holding a nested MyExpandableListView. That nested list is backed
 * by a FilterChildAdapter over the entry's sub-categories. This adapter also listens for group
 * clicks on every nested list: a click toggles the sub-category's selection, records its expanded
 * state in a SparseArray keyed by top-level position, and calls notifyDataSetChanged. The redraw
 * rebuilds the child rows, and getChildView re-expands whatever was recorded. getGroupView
 * recomputes each top-level selection from its sub-categories, so selection moves upward on every
 * redraw.
 */
package com.britenix.android.uniqlo.adapter;

import android.graphics.Color;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.activity.AdaptFilterActivity;
import com.britenix.android.uniqlo.bean.Category;
import com.britenix.android.uniqlo.bean.SubCategory;
import com.britenix.android.uniqlo.view.MyExpandableListView;

public class FilterParentAdapter extends BaseExpandableListAdapter implements ExpandableListView.OnGroupClickListener{

	private Category bean;
	private LayoutInflater lin;
	private AdaptFilterActivity context;

	public FilterParentAdapter(AdaptFilterActivity context,Category bean) {
		
		lin = LayoutInflater.from(context);
		
		this.bean=bean;
		
		this.context=context;
		
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {

		// Child data is not served from here; getChildView builds the single child row straight
		// from bean by group position.
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		
		return 0;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,boolean isLastChild, View convertView, ViewGroup parent) {
		
		
		// The child row and its nested adapter are built fresh each time; only the recorded
		// expanded sub-categories are restored on the nested list.
		View view=lin.inflate(R.layout.filter_sub_item,null);
		
		MyExpandableListView exlistview_child=(MyExpandableListView) view.findViewById(R.id.exlistview_child);
		
		// Entries with no sub-categories keep the inflated but empty nested list, with no adapter
		// and no listener.
		if(bean.getCategoryData()[groupPosition].getSubCategory()!=null&&
				bean.getCategoryData()[groupPosition].getSubCategory().length>0)
		{

			FilterChildAdapter adapter=new FilterChildAdapter(context,bean.getCategoryData()[groupPosition].getSubCategory());
			
			exlistview_child.setAdapter(adapter);
			
			// The top-level position is stored as the nested list's tag, because onGroupClick only
			// receives the nested list and reads the category from this tag.
			group=groupPosition;

			exlistview_child.setTag(group);
			
			exlistview_child.setOnGroupClickListener(this);
			
			// Restores expansion on the freshly built list. For example, a stored {false, true}
			// expands nested group 1 only.
			boolean[] states=expanded.get(groupPosition);
			
			if(states!=null){
				for(int i=0;i<states.length;i++){
					if(states[i]){
						exlistview_child.expandGroup(i);
					}
				}
			}
			
		}

		return view;
	}

	@Override
	public int getChildrenCount(int groupPosition) {

		// Every top-level group has exactly one child, the row holding the nested list, even when
		// that list is empty.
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
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

		if (convertView == null) {

			holder = new ViewHolder();

			convertView = lin.inflate(R.layout.filter_parent_item, null);

			holder.productName_p = (TextView) convertView.findViewById(R.id.productName_p);

			holder.tag_p = (ImageView) convertView.findViewById(R.id.tag_p);

			holder.arrow_p = (ImageView) convertView.findViewById(R.id.arrow_p);

			convertView.setTag(holder);

		} else {

			holder = (ViewHolder) convertView.getTag();

			// Clears the arrow from the recycled row; the branches below always set a new one.
			holder.arrow_p.setBackgroundResource(0);

		}

		holder.productName_p.setText(bean.getCategoryData()[groupPosition].getName());

		if (bean.getCategoryData().length > 0) {
			
			// True if any sub-category is selected. For example, sub-states [false, true] give
			// true.
			boolean selectTag=false;
			
			if(bean.getCategoryData()[groupPosition].getSubCategory()!=null){
				
				for(SubCategory item:bean.getCategoryData()[groupPosition].getSubCategory()){
					
					if(item.getSelecteState()){
						
						selectTag=true;
						
					}
					
				}
				
			}
			
			// Overwrites the category's own state with the result, so a category reads as selected
			// exactly when one of its sub-categories is.
			bean.getCategoryData()[groupPosition].setSelecteState(selectTag);

			if (!bean.getCategoryData()[groupPosition].getSelecteState()) {

				holder.arrow_p.setBackgroundResource(R.drawable.arrow_gray);

				holder.tag_p.setImageResource(0);

				holder.productName_p.setTextColor(Color.BLACK);

			} else {

				holder.arrow_p.setBackgroundResource(R.drawable.drop_down);

				holder.tag_p.setImageResource(R.drawable.selected);

				holder.productName_p.setTextColor(Color.RED);
				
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
	
	ViewHolder holder;
	
	class ViewHolder {

		TextView productName_p;

		ImageView tag_p;

		ImageView arrow_p;

	}

	private int group;

	/**
	 * Keyed by top-level position, with one expanded flag per sub-category. Entries are created
	 * lazily on the first click in that category.
	 */
	private final SparseArray<boolean[]> expanded=new SparseArray<boolean[]>();

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,int groupPosition, long id) {
		
		// Reads the position set as a tag in getChildView.
		group=(Integer) parent.getTag();
		
		boolean[] states=expanded.get(group);
		
		if(states==null){
			// Sized to the sub-category count. The sub-array is non-null here because this
			// listener is only attached to nested lists that have sub-categories.
			states=new boolean[bean.getCategoryData()[group].getSubCategory().length];
			expanded.put(group,states);
		}
		
		// The listener runs before the list toggles the group, so negating the current state
		// records the state after this click.
		states[groupPosition]=!parent.isGroupExpanded(groupPosition);
		
		// Each click flips the clicked sub-category's selection: true becomes false and false
		// becomes true.
		if(bean.getCategoryData()[group].getSubCategory()[groupPosition].getSelecteState()){
			
			bean.getCategoryData()[group].getSubCategory()[groupPosition].setSelecteState(false);
			
		}else{
			
			bean.getCategoryData()[group].getSubCategory()[groupPosition].setSelecteState(true);
			
		}
		
		// Rebuilds every child row with a new nested adapter; the expanded array lets getChildView
		// restore the open groups.
		notifyDataSetChanged();
		
		// Returning false lets the nested ExpandableListView still do its own expand or collapse.
		return false;
	}
}

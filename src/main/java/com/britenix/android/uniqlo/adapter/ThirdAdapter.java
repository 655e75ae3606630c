/*
 * Lists an array of third-level subcategories by name for ProductListActivity, with top, middle
 * and bottom backgrounds by position. Tapping a row writes that subcategory's cid into both the
 * activity's id and cid fields, and the tap does nothing else here.
 */
package com.britenix.android.uniqlo.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.activity.ProductListActivity;
import com.britenix.android.uniqlo.bean.SubCategory;

public class ThirdAdapter extends BaseAdapter {

	private SubCategory[] list;

	private ItemHolder itemHolder;

	private ProductListActivity context;

	public ThirdAdapter(ProductListActivity activity, SubCategory[] thirdArray) {

		this.context = activity;

		this.list = thirdArray;
	}

	@Override
	public int getCount() {
		return list.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			itemHolder = new ItemHolder();
			convertView = context.getLayoutInflater().inflate(
					R.layout.item_list_third, parent, false);
			itemHolder.itemName3 = (TextView) convertView
					.findViewById(R.id.itemName3);
			itemHolder.arrow3 = (ImageView) convertView
					.findViewById(R.id.arrow3);
			itemHolder.itemLayout3 = (RelativeLayout) convertView
					.findViewById(R.id.itemLayout3);
			convertView.setTag(itemHolder);
		} else {
			itemHolder = (ItemHolder) convertView.getTag();

		}
		// The listener is replaced on each bind, so the captured position always matches the row
		// currently shown, even on a recycled view.
		itemHolder.itemLayout3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				context.id = list[position].getCid();
				context.cid = list[position].getCid();
			}
		});
		itemHolder.itemName3.setText(list[position].getName());
		// A one-item array gets the top background because position 0 is tested first.
		if (position == 0) {
			itemHolder.itemLayout3.setBackgroundResource(R.drawable.cehua_bg_sanjidaohang_top);
		} else if (position == list.length - 1) {
			itemHolder.itemLayout3.setBackgroundResource(R.drawable.cehua_bg_sanjidaohang_buttom);
		} else {
			itemHolder.itemLayout3.setBackgroundResource(R.drawable.cehua_bg_sanjidaohang_middle);
		}
		return convertView;
	}

	public class ItemHolder {
		TextView itemName3;
		ImageView arrow3;
		RelativeLayout itemLayout3;
	}
}

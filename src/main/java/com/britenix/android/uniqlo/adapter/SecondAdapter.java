/*
 * Renders the second-level categories of the product list menu. Each row holds a nested ListView
 * of its third-level categories, fed by ThirdAdapter. Whether a row is expanded is kept per
 * position in a SparseBooleanArray and reapplied on every bind; the arrow's click listener flips
 * it. Tapping the row itself writes the category's cid into the activity's `id` and `cid` fields.
 * The row background is picked by position so the first and last rows get top and bottom
 * drawables.
 */
package com.britenix.android.uniqlo.adapter;

import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britenix.android.tools.CommonHelper;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.activity.ProductListActivity;
import com.britenix.android.uniqlo.bean.SubCategory;

public class SecondAdapter extends BaseAdapter {

	private ProductListActivity context;
	private SubCategory[] list;
	/**
	 * Overwritten on each getView, which is why the arrow listener captures its own final copy.
	 */
	private ItemHolder itemHolder;
	/**
	 * Keyed by position, not by category id; a missing key reads as false, so every row starts
	 * collapsed.
	 */
	private SparseBooleanArray expanded = new SparseBooleanArray();

	public SecondAdapter(ProductListActivity context, SubCategory[] list) {
		this.context = context;
		this.list = list;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			itemHolder = new ItemHolder();
			convertView = context.getLayoutInflater().inflate(
					R.layout.item_list_second, parent, false);

			itemHolder.itemName2 = (TextView) convertView
					.findViewById(R.id.itemName2);
			itemHolder.arrow2 = (ImageView) convertView
					.findViewById(R.id.arrow2);
			itemHolder.thirdListView2 = (ListView) convertView
					.findViewById(R.id.thirdListView);
			itemHolder.itemLayout2 = (RelativeLayout) convertView
					.findViewById(R.id.itemLayout2);

			convertView.setTag(itemHolder);
		} else {
			itemHolder = (ItemHolder) convertView.getTag();
		}

		itemHolder.itemName2.setText(list[position].getName());
        // A new ThirdAdapter is attached on each bind, so a recycled row never keeps another
        // category's children.
        itemHolder.thirdListView2.setAdapter(new ThirdAdapter(context, list[position].getSubCategory()));
        CommonHelper.setListViewHeightBasedOnChildren(itemHolder.thirdListView2);
        // Visibility and arrow are set from the saved state here, so the visibility test in the
        // click handler agrees with `expanded`.
        boolean open = expanded.get(position);
        itemHolder.thirdListView2.setVisibility(open ? View.VISIBLE : View.GONE);
        itemHolder.arrow2.setBackgroundResource(open ? R.drawable.cehua_arrow_xia : R.drawable.cehua_arrow_you);

		// keep this row's holder for the click handler
		final ItemHolder holder = itemHolder;
		// The toggle flips visibility and the arrow icon and records the expanded state per
		// position, so a recycled row shows the state of the category it now holds.
		itemHolder.arrow2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (holder.thirdListView2.getVisibility() == View.VISIBLE) {
					expanded.put(position, false);
					holder.thirdListView2.setVisibility(View.GONE);
					holder.arrow2
					.setBackgroundResource(R.drawable.cehua_arrow_you);
				} else {
					expanded.put(position, true);
					holder.thirdListView2.setVisibility(View.VISIBLE);
					holder.arrow2
					.setBackgroundResource(R.drawable.cehua_arrow_xia);
				}
			}
		});

		itemHolder.itemLayout2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both fields get the same cid; this listener only sets them and starts nothing
                // else.
                context.id = list[position].getCid();
                context.cid = list[position].getCid();
            }
        });

        // Position 0 is tested first, so a single-row list gets the top drawable. With three rows:
        // 0 is top, 1 is middle and 2 is bottom.
        if(position == 0) {
        	itemHolder.itemLayout2.setBackgroundResource(R.drawable.cehua_bg_erjidaohang_top);
        } else if(position == list.length-1) {
        	itemHolder.itemLayout2.setBackgroundResource(R.drawable.cehua_bg_erjidaohang_buttom);
        } else {
        	itemHolder.itemLayout2.setBackgroundResource(R.drawable.cehua_bg_erjidaohang_middle);
        }

		return convertView;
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
		// Every row reports id 0, and getItem returns null for every row.
		return 0;
	}

	public class ItemHolder {
		TextView itemName2;
		ImageView arrow2;
		RelativeLayout itemLayout2;
		ListView thirdListView2;
	}

}

/*
 * Shows stock-history entries as rows with a product image loaded through the activity's fb, the
 * product name, and labelled size and colour. Rows reuse convertView through an ItemHolder kept in
 * the view tag. setShowAll only flips the flag that getCount reads, so the list sees the new row
 * count the next time it asks, for example after notifyDataSetChanged.
 */
package com.britenix.android.uniqlo.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.activity.UniqloBaseActivity;
import com.britenix.android.uniqlo.bean.StockHistoryBean;

import java.util.ArrayList;

public class HistoryRecordAdapter extends BaseAdapter {
	
	private UniqloBaseActivity activity;
	private ArrayList<StockHistoryBean> stockHistoryList;
	private boolean isShowAll=false;
	/**
	 * Shared across getView calls; it holds the holder of the row currently being bound.
	 */
	private ItemHolder item;
	public HistoryRecordAdapter(UniqloBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// While not showing all, the count is at most 5, limited by the list size.
		// setStockHistoryList must be called first.
		return isShowAll?stockHistoryList.size():Math.min(5, stockHistoryList.size());
	}
	public void setShowAll(boolean showall){
		isShowAll=showall;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Views are looked up once per new row; a recycled row gets its holder back from the tag.
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.adapter_historyrecord, null);
			item = new ItemHolder();
			item.pro_img = (ImageView)convertView.findViewById(R.id.pro_img);
			item.proname_text = (TextView) convertView.findViewById(R.id.proname_text);
			item.size_text = (TextView) convertView.findViewById(R.id.size_text);
			item.color_text = (TextView) convertView.findViewById(R.id.color_text);
			
			convertView.setTag(item);
		} else {
			item = (ItemHolder)convertView.getTag();
		}
		// Position stays below getCount, which never exceeds the list size, so get(position) stays
		// in range even while capped at five.
		activity.fb.display(item.pro_img, stockHistoryList.get(position).getImgurl());
		item.proname_text.setText(stockHistoryList.get(position).getProname());
		// The size and colour get fixed text prefixes; the name is shown as is.
		item.size_text.setText("尺码 : "+stockHistoryList.get(position).getSize());
		item.color_text.setText("颜色 : "+stockHistoryList.get(position).getColor());
		return convertView;
	}
	public void setStockHistoryList(ArrayList<StockHistoryBean> list){
		stockHistoryList = list;
	}
	public class ItemHolder{
		public TextView proname_text;
		public TextView size_text;
		public TextView color_text;
		public ImageView pro_img;
	}

}

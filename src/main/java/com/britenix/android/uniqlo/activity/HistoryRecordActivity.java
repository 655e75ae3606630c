/*
 * Lists saved stock lookups from StockHistoryRecordDB and reopens one in StockResultActivity when
 * a row is tapped. process opens the database, reads every record, then shows either the list with
 * the bottom bar or the empty-state text, and closes the database. Clearing asks for confirmation
 * in a two-button dialog, reopens the database to clear the stored history, and switches the
 * screen to its empty state.
 */
package com.britenix.android.uniqlo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.britenix.android.tabbar.ITabBarHelper;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.adapter.HistoryRecordAdapter;
import com.britenix.android.uniqlo.bean.StockHistoryBean;
import com.britenix.android.uniqlo.common.DialogTools;
import com.britenix.android.uniqlo.db.StockHistoryRecordDB;

import java.util.ArrayList;

public class HistoryRecordActivity extends UniqloBaseActivity implements View.OnClickListener{
	
	private StockHistoryRecordDB dbHelper;	//历史记录
	private ArrayList<StockHistoryBean> stockHistoryList;//历史记录列表
	private LinearLayout buttom_ll;//底层按钮
	private TextView notRecord_text;//没有库存历史记录
	private ListView listView;//历史记录列表
	private HistoryRecordAdapter adapter;//适配器
	/**
	 * Passed to the adapter's setShowAll; nothing here changes it.
	 */
	private boolean isShowAll = true;
	
	@Override
	protected void process(Bundle savedInstanceState) {
		dbHelper = new StockHistoryRecordDB(HistoryRecordActivity.this);
		dbHelper.open();
		stockHistoryList = dbHelper.getAll();
		
		// A null or empty result shows the empty-state text and hides both the list and the bottom
		// bar.
		if(stockHistoryList != null && stockHistoryList.size()>0){
			notRecord_text.setVisibility(View.GONE);
			buttom_ll.setVisibility(View.VISIBLE);
			adapter = new HistoryRecordAdapter(HistoryRecordActivity.this);
			adapter.setShowAll(isShowAll);
			adapter.setStockHistoryList(stockHistoryList);
			listView.setAdapter(adapter);
		} else{
			notRecord_text.setVisibility(View.VISIBLE);
			buttom_ll.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
		}
		// Records stay in stockHistoryList after closing, so row taps need no database access.
		dbHelper.close();
	}

	@Override
	protected void initPageView() {
		((TextView)findViewById(R.id.title)).setText("查询记录");
		findViewById(R.id.leftBtn).setVisibility(View.VISIBLE);
		listView = (ListView)findViewById(R.id.listView);
		buttom_ll = (LinearLayout)findViewById(R.id.buttom_ll);
		notRecord_text = (TextView)findViewById(R.id.notRecord_text);
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(this);
		findViewById(R.id.clear_btn).setOnClickListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// stockHistoryList is the list given to the adapter, so position indexes the
				// tapped record; each extra copies one of its fields.
				Intent intent = new Intent(HistoryRecordActivity.this,StockResultActivity.class);
				intent.putExtra("content", stockHistoryList.get(position).getProductid());
				intent.putExtra("productName", stockHistoryList.get(position).getProname());
				intent.putExtra("property1", stockHistoryList.get(position).getColor());
				intent.putExtra("property2", stockHistoryList.get(position).getSize());
				intent.putExtra("price", stockHistoryList.get(position).getPrice());
				intent.putExtra("sku", stockHistoryList.get(position).getSku());
				intent.putExtra("imageUrl", stockHistoryList.get(position).getImgurl());
				startActivity(intent);
			}
		});
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_historyrecord;
	}

	@Override
	protected ITabBarHelper setTabBar() {
		return null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.clear_btn://清除历史记录
			DialogTools.getInstance().showTwoButtonAlertDialog("是否要清除查询记录？", this, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DialogTools.getInstance().dissmissDialog();
					// Reopened because process closed the database after reading.
					dbHelper.open();
					dbHelper.clearHistoryList();
					dbHelper.close();
					// The screen switches to the empty state directly instead of querying again.
					notRecord_text.setVisibility(View.VISIBLE);
					buttom_ll.setVisibility(View.GONE);
					listView.setVisibility(View.GONE);
				}	
			}, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DialogTools.getInstance().dissmissDialog();
				}
			}); 
			break;

		}
	}
	
	

}

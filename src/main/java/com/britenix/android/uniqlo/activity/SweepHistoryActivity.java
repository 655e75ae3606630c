/*
 * Lists saved scan records and opens a product detail page for the tapped one. process opens
 * SweepSearchDB and loads every record into sweepBeans. That same list backs the adapter and the
 * item-click handler, so list positions map directly to records. The database stays open until
 * onDestroy closes it. process uses listView, so initPageView must already have run, otherwise
 * listView is still null.
 */
package com.britenix.android.uniqlo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.britenix.android.tabbar.ITabBarHelper;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.adapter.SweepHistoryAdapter;
import com.britenix.android.uniqlo.bean.SweepBean;
import com.britenix.android.uniqlo.db.SweepSearchDB;
import com.britenix.android.uniqlo.tabbar.TabBarHelper;

import java.util.ArrayList;

public class SweepHistoryActivity extends UniqloBaseActivity implements
		View.OnClickListener {
	private TextView rightBtn, leftBtn, title;
	ListView listView;
	SweepSearchDB sweepSearchDB;
	ArrayList<SweepBean> sweepBeans;

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		// The connection opened here is the one closed in onDestroy.
		sweepSearchDB = new SweepSearchDB(this);
		sweepSearchDB.open();
		sweepBeans = sweepSearchDB.getAll();
		// An empty result hides the list and shows the placeholder view instead.
		if(sweepBeans.size()>0){
			listView.setAdapter(new SweepHistoryAdapter(this, sweepBeans));
			listView.setVisibility(View.VISIBLE);
			findViewById(R.id.empty).setVisibility(View.GONE);
		}
		else{
			findViewById(R.id.empty).setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}


	}

	@Override
	protected void initPageView() {
		rightBtn = (TextView) findViewById(R.id.rightBtn);
		leftBtn = (TextView) findViewById(R.id.leftBtn);
		title = (TextView) findViewById(R.id.title);
		title.setText("商品条形码扫描记录");
		leftBtn.setBackgroundResource(R.anim.ico_back_topbar_selector);
		leftBtn.setVisibility(View.VISIBLE);
		rightBtn.setBackgroundResource(R.anim.ico_close_topbar_selector);
		rightBtn.setVisibility(View.VISIBLE);
		listView = (ListView) findViewById(R.id.listview);

	}

	@Override
	protected void initPageViewListener() {
		leftBtn.setOnClickListener(this);
		rightBtn.setOnClickListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent();
				intent.setClass(SweepHistoryActivity.this,
						PrdDetailActivity.class);

				// arg2 is the tapped position, used to index sweepBeans; this holds because the
				// adapter was given the same list, which is never reloaded here.
				intent.putExtra("content", sweepBeans.get(arg2).productId);
				intent.putExtra("productPrice", sweepBeans.get(arg2).productPrice);
				startActivity(intent);
			}
		});

	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.sweep_history_layout;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Both top-bar buttons simply close the screen.
			case R.id.leftBtn:
			case R.id.rightBtn:
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onDestroy() {
		// The null check covers the activity being destroyed before process ever created the
		// database object.
		if (sweepSearchDB != null) {
			sweepSearchDB.close();
		}
		super.onDestroy();
	}


	@Override
	protected ITabBarHelper setTabBar() {
		return new TabBarHelper(this);

	}

}

/*
 * Shows the purchase guide as a list. process requests guide data through GuideNetHelper, and
 * postSuccess replaces the list with the returned AppInfo entries under a new adapter. Tapping a
 * row opens its url in WebViewActivity, the left button closes the screen and the right button
 * goes home.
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
import com.britenix.android.uniqlo.adapter.AppAdapter;
import com.britenix.android.uniqlo.bean.App;
import com.britenix.android.uniqlo.bean.AppInfo;
import com.britenix.android.uniqlo.nethelper.GuideNetHelper;
import com.britenix.android.uniqlo.nethelper.NetHeaderHelper;
import com.britenix.android.uniqlo.tabbar.TabBarHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 购买指南Activity
 */
public class ShoppingGuideActivity extends UniqloBaseActivity implements
		View.OnClickListener {
	private TextView leftBtn, title;
	private ListView listView;
	private AppAdapter appAdapter;
	/**
	 * The same list backs the adapter and the click handler, so row positions index straight into
	 * it.
	 */
	private List<AppInfo> list = new ArrayList<AppInfo>();

	@Override
	protected void process(Bundle savedInstanceState) {
		GuideNetHelper guideNetHelper = new GuideNetHelper(
				NetHeaderHelper.getInstance(), this);
		requestNetData(guideNetHelper);
	}

	@Override
	protected void initPageView() {
		leftBtn = (TextView) findViewById(R.id.leftBtn);
		title = (TextView) findViewById(R.id.title);
		title.setText("用户指南");
		leftBtn.setVisibility(View.VISIBLE);
		findViewById(R.id.rightBtn).setVisibility(View.VISIBLE);
		listView = (ListView) findViewById(R.id.listView);
	}

	@Override
	protected void initPageViewListener() {
		leftBtn.setOnClickListener(this);
		findViewById(R.id.rightBtn).setOnClickListener(this);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent(ShoppingGuideActivity.this, WebViewActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				// The row position is used as the list index with no bounds check.
				intent.putExtra("url", list.get(arg2).getUrl());
				startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.rightBtn:
			intentToHome();
			break;
		}

	}

	public void postSuccess(App app) {
		// Cleared before refilling so that a repeated response replaces the entries instead of
		// duplicating them.
		list.clear();
		for (int i = 0; i < app.getAppInfo().length; i++) {
			list.add(app.getAppInfo()[i]);
		}
		appAdapter = new AppAdapter(this, list);
		listView.setAdapter(appAdapter);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_guide;
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected ITabBarHelper setTabBar() {
		return new TabBarHelper(this);
	}
}

/*
 * Screen listing apps recommended by the server, each row with icon, name and short text; tapping
 * a row opens AppDetailsActivity for that app's id. process starts the request through
 * requestNetData. onResponse stores the returned array in apps and builds a fresh AppListAdapter
 * over it, and the item click handler reads the same array by position. The left title button
 * closes the screen and the right one goes to the home screen via intentToHome.
 */
package com.britenix.android.uniqlo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.britenix.android.tabbar.ITabBarHelper;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.bean.ApplicationBean;
import com.britenix.android.uniqlo.nethelper.ApplicationNetHelper;
import com.britenix.android.uniqlo.nethelper.NetHeaderHelper;
import com.britenix.android.uniqlo.tabbar.TabBarHelper;

/**
 * 应用推荐：列出服务器推荐的应用（图标、名称、简介），点击一项进入 AppDetailsActivity 查看详情。
 */
public class ApplicationActivity extends UniqloBaseActivity implements View.OnClickListener {

	private ListView listView;
	/** 最近一次成功返回的推荐应用，未返回前为 null */
	private ApplicationBean.AppItem[] apps;

	@Override
	protected void process(Bundle savedInstanceState) {
		// 结果由 ApplicationNetHelper 回调 onResponse（仅 result 为 "0" 时）
		requestNetData(new ApplicationNetHelper(NetHeaderHelper.getInstance(), this));
	}

	@Override
	protected void initPageView() {
		// Both title buttons are shown here and wired in initPageViewListener; onClick tells them
		// apart by id.
		findViewById(R.id.leftBtn).setVisibility(View.VISIBLE);
		findViewById(R.id.rightBtn).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.title)).setText("应用推荐");
		((TextView) findViewById(R.id.empty)).setText("暂无推荐应用");
		listView = (ListView) findViewById(R.id.listView);
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(this);
		findViewById(R.id.rightBtn).setOnClickListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(ApplicationActivity.this, AppDetailsActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				// position indexes apps directly, which matches the rows because the adapter was
				// built over that same array in onResponse.
				intent.putExtra("appId", apps[position].getAppId());
				startActivity(intent);
			}
		});
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_title_list;
	}

	@Override
	protected ITabBarHelper setTabBar() {
		return new TabBarHelper(this);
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

	/** 推荐应用返回成功，替换列表内容 */
	public void onResponse(ApplicationBean bean) {
		apps = bean.getAppList();
		// The empty-text view shows only when the server returns zero apps; otherwise it is
		// hidden.
		findViewById(R.id.empty).setVisibility(apps.length == 0 ? View.VISIBLE : View.GONE);
		// A new adapter is made on each response, since AppListAdapter takes the apps field at
		// construction time.
		listView.setAdapter(new AppListAdapter());
	}

	/** 每行：图标、名称、简介 */
	class AppListAdapter extends ArrayAdapter<ApplicationBean.AppItem> {

		AppListAdapter() {
			// Uses the current apps array as backing data, so getItem(position) returns
			// apps[position].
			super(ApplicationActivity.this, R.layout.item_application, apps);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Inflates against parent without attaching it, so the row gets the list's layout
				// params; recycled rows skip this step.
				convertView = getLayoutInflater().inflate(R.layout.item_application, parent, false);
			}
			ApplicationBean.AppItem app = getItem(position);
			ImageView icon = (ImageView) convertView.findViewById(R.id.appIcon);
			// 行会被复用，先清掉上一次的图标
			icon.setImageDrawable(null);
			fb.display(icon, app.getAppIcon());
			((TextView) convertView.findViewById(R.id.appName)).setText(app.getAppName());
			((TextView) convertView.findViewById(R.id.briefInfo)).setText(app.getBriefInfo());
			return convertView;
		}
	}
}

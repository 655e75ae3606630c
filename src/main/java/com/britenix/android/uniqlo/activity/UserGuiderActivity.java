/*
 * Shows the handbook list: process chooses the network helper or the cached JSON, both replies
 * reach getData, and onrequestSuccess keeps the reply in bean, toggles the empty label and fills
 * listView. A row tap reads bean to open the gallery for that handbook.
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
import com.britenix.android.uniqlo.adapter.UserGuiderAdapter;
import com.britenix.android.uniqlo.bean.UserGuiderBean;
import com.britenix.android.uniqlo.nethelper.NetHeaderHelper;
import com.britenix.android.uniqlo.nethelper.UserGuiderNetHelper;
import com.britenix.android.uniqlo.tabbar.TabBarHelper;

/**
 * 产品手册列表：联网时请求 [proguide]（UserGuiderNetHelper 同时把返回存到 ordinary/user_guider.json），
 * 无网络时读这份缓存；点击一本手册进入 UserGuideGalleryActivity，按 handbookId 请求 [userguide] 翻看大图。
 */
public class UserGuiderActivity extends UniqloBaseActivity implements View.OnClickListener {

	private ListView listView;
	/** 当前显示的手册列表，未返回前为 null */
	private UserGuiderBean bean;

	@Override
	protected void process(Bundle savedInstanceState) {
		if (isAccessNetwork(this)) {
			requestNetData(new UserGuiderNetHelper(NetHeaderHelper.getInstance(), this, ""));
		} else {
			// 解析结果经 getData 回到主线程
			returnData("ordinary/user_guider.json", new UserGuiderBean());
		}
	}

	@Override
	protected void initPageView() {
		findViewById(R.id.leftBtn).setVisibility(View.VISIBLE);
		findViewById(R.id.rightBtn).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.title)).setText("产品手册");
		((TextView) findViewById(R.id.empty)).setText("暂无产品手册");
		listView = (ListView) findViewById(R.id.listView);
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(this);
		findViewById(R.id.rightBtn).setOnClickListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 画廊页按 handbookId 请求这本手册（type "1111" 只用于已带整本内容的调用）
				Intent intent = new Intent(UserGuiderActivity.this, UserGuideGalleryActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				intent.putExtra("type", "0");
				// bean is assigned before the adapter is set, so a row that can be tapped means
				// bean is non-null; position indexes the handbook array directly, so the rows must
				// follow array order.
				intent.putExtra("handbookId", bean.getHandbookList()[position].getHandbookId());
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
		// Left closes this screen; right goes to the home screen.
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.rightBtn:
			intentToHome();
			break;
		}
	}

	@Override
	protected void getData(Object obj) {
		onrequestSuccess((UserGuiderBean) obj);
	}

	/** 手册列表返回（网络或缓存）；result 非 "0" 时提示服务器消息 */
	public void onrequestSuccess(UserGuiderBean obj) {
		// A null result counts as success: "0" or null shows the list, while "1" toasts the
		// message and leaves the earlier bean and rows in place.
		if (obj.getResult() != null && !"0".equals(obj.getResult())) {
			showToast(obj.getMessage());
			return;
		}
		bean = obj;
		// A zero-length array shows the empty label whose text is set in initPageView; any other
		// length hides it.
		findViewById(R.id.empty).setVisibility(bean.getHandbookList().length == 0 ? View.VISIBLE : View.GONE);
		// A fresh adapter is built per reply, so a later reply replaces all rows.
		listView.setAdapter(new UserGuiderAdapter(this, bean, false));
	}
}

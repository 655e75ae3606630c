/*
 * Shows recommended news for the id passed as the "content" extra. process requests it through
 * SomeNewsHetHelper, and postSuccess appends the returned entries and binds the adapter. The
 * initView overloads change an entry's show flag and refresh the list. A footer button opens
 * NewsActivity, the left button finishes and the right button goes home.
 */
package com.britenix.android.uniqlo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.britenix.android.tabbar.ITabBarHelper;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.adapter.SomeNewsAdapter;
import com.britenix.android.uniqlo.bean.NewsBean;
import com.britenix.android.uniqlo.bean.NewsList;
import com.britenix.android.uniqlo.nethelper.NetHeaderHelper;
import com.britenix.android.uniqlo.nethelper.SomeNewsHetHelper;
import com.britenix.android.uniqlo.tabbar.TabBarHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 某种新闻界面
 */
public class SomeNewsActivity extends UniqloBaseActivity {
	private SomeNewsHetHelper someNewsHetHelper;
	private SomeNewsAdapter someNewsAdapter;
	private ListView listView;
	private TextView title, leftBtn;
	private List<NewsList> list = new ArrayList<NewsList>();
	private Button button;
	private View foot;

	@Override
	protected void process(Bundle savedInstanceState) {
		// Without a "content" extra no request is made and the list stays empty.
		if (getIntent().getStringExtra("content") != null) {
			someNewsHetHelper = new SomeNewsHetHelper(
					NetHeaderHelper.getInstance(), this);
			someNewsHetHelper.setNewId(getIntent().getStringExtra("content"));
			requestNetData(someNewsHetHelper);
		}
	}

	@Override
	protected void initPageView() {
		title = (TextView) findViewById(R.id.title);
		title.setText("推荐新闻");
		leftBtn = (TextView) findViewById(R.id.leftBtn);
		leftBtn.setVisibility(View.VISIBLE);
		listView = (ListView) findViewById(R.id.listView);
		findViewById(R.id.rightBtn).setVisibility(View.VISIBLE);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The footer is added here, before any adapter is set, because older Android versions
		// accept addFooterView only before setAdapter.
		foot = inflater.inflate(R.layout.footview, null, false);
		button = (Button) foot.findViewById(R.id.footButton);
		listView.addFooterView(foot);
		list.clear();
	}

	public void postSuccess(NewsBean newsBean) {
		// Entries are appended without clearing, so every further response adds to what is already
		// shown.
		for (int i = 0; i < newsBean.getNewsList().length; i++) {
			list.add(newsBean.getNewsList()[i]);
		}
		// The adapter is created once and afterwards only notified; setAdapter is still called
		// each time, which rebinds the same adapter.
		if (someNewsAdapter == null) {
			someNewsAdapter = new SomeNewsAdapter(this, list);
		}else{
			someNewsAdapter.notifyDataSetChanged();
		}
		listView.setAdapter(someNewsAdapter);
	}

	/**
	 * Needs postSuccess to have run first, since the adapter is null until then; this overload
	 * always sets the flag to true.
	 */
	public void initView(int position) {
		list.get(position).setShow(true);
		someNewsAdapter.notifyDataSetChanged();
	}

	/**
	 * Same as above, but it takes an explicit flag and also scrolls the list so the entry at that
	 * position is shown.
	 */
	public void initView(int position, boolean isShow) {
		list.get(position).setShow(isShow);
		someNewsAdapter.notifyDataSetChanged();
		listView.setSelection(position);
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.rightBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intentToHome();
			}
		});
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 跳转到新闻
				Intent i = new Intent(SomeNewsActivity.this, NewsActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(i);
			}
		});
		leftBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_somenews;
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

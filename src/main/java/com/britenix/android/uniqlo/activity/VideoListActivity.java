/*
 * Shows a list of videos fetched over the network and opens the tapped video's play URL in
 * WebViewActivity. process starts the request through the inherited requestNetData. onResponse
 * takes a VideoDataBean, dismisses the loading dialog, and fills the list only when the result
 * code is "0" and the video array is non-empty; any other case shows the warning text instead. The
 * row click handler reads from beans, which is filled together with the adapter, so rows and beans
 * always match.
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
import com.britenix.android.uniqlo.adapter.VideoListAdapter;
import com.britenix.android.uniqlo.bean.VideoBean;
import com.britenix.android.uniqlo.bean.VideoDataBean;
import com.britenix.android.uniqlo.nethelper.NetHeaderHelper;
import com.britenix.android.uniqlo.nethelper.VideoListNetHelper;
import com.britenix.android.uniqlo.tabbar.TabBarHelper;

/**
 * 视频列表页面
 */
public class VideoListActivity extends UniqloBaseActivity implements
		View.OnClickListener {

	private ListView vedioList;
	private TextView leftBtn, title;
	/**
	 * Holds the same array given to the adapter, so a list position is also an index here; it
	 * stays null until a successful response.
	 */
	VideoBean[] beans;

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		// Fetching starts here, after initPageView has bound vedioList, so onResponse has a list
		// to fill.
		getVideoListDate();
	}

	@Override
	protected void initPageView() {
		leftBtn = (TextView) findViewById(R.id.leftBtn);
		title = (TextView) findViewById(R.id.title);
		title.setText("视频列表");
		leftBtn.setVisibility(View.VISIBLE);
		vedioList = (ListView) findViewById(R.id.vedioList);
		findViewById(R.id.rightBtn).setVisibility(View.VISIBLE);

	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.rightBtn).setOnClickListener(this);
		leftBtn.setOnClickListener(this);
		vedioList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(VideoListActivity.this,
						WebViewActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				// Tapping the third row, for example, reads beans[2] and passes its play URL as
				// the "url" extra that WebViewActivity loads.
				intent.putExtra("url", beans[position].getVideoPlayUrl());
				startActivity(intent);
			}
		});

	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_videolist;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			this.finish();
			break;
		case R.id.rightBtn:
			intentToHome();
			break;
		default:
			break;
		}
	}

	@Override
	protected ITabBarHelper setTabBar() {
		return new TabBarHelper(this);
	}

	/**
	 * 获取视频数据
	 */
	private void getVideoListDate() {
		// 视频列表接口
		VideoListNetHelper updateNetHelper = new VideoListNetHelper(
				NetHeaderHelper.getInstance(), VideoListActivity.this);
		// The helper is built with this activity, and the loading dialog it shows is the one
		// onResponse dismisses.
		requestNetData(updateNetHelper);
	}

	public void onResponse(VideoDataBean obj) {
		dismissLoadingDialog();
		if (obj != null) {
			// "0" is the success code; any other result, including a null one, falls to the
			// warning text.
			if ("0".equals(obj.getResult())) {

				// An empty array counts as failure: no adapter is set, so no rows can be clicked.
				if (obj.getVideoList() != null && obj.getVideoList().length > 0) {
					beans = obj.getVideoList();
					vedioList.setAdapter(new VideoListAdapter(this,obj.getVideoList()));
				} else {
					findViewById(R.id.warningTxt).setVisibility(View.VISIBLE);
				}
			} else {
				findViewById(R.id.warningTxt).setVisibility(View.VISIBLE);
			}
		} else {
			findViewById(R.id.warningTxt).setVisibility(View.VISIBLE);
		}
	}
}

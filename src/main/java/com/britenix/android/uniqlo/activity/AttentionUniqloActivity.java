/*
 * Screen offering three ways to follow the brand. The microblog row opens WebViewActivity on a
 * fixed page, and the WeChat and LINE rows both open WeiXinAndLineCareActivity, told apart by the
 * boolean isWeiXin extra. onClick builds one intent up front and starts it only for rows that set
 * a target class.
 */
package com.britenix.android.uniqlo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.britenix.android.tabbar.ITabBarHelper;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.tabbar.TabBarHelper;

/**
 * 关注我们：官方微博（网页）、微信服务号、LINE 帐号三种关注方式。
 */
public class AttentionUniqloActivity extends UniqloBaseActivity implements View.OnClickListener {

	@Override
	protected void process(Bundle savedInstanceState) {
	}

	@Override
	protected void initPageView() {
		findViewById(R.id.leftBtn).setVisibility(View.VISIBLE);
		findViewById(R.id.rightBtn).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.title)).setText("关注我们");
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(this);
		findViewById(R.id.rightBtn).setOnClickListener(this);
		findViewById(R.id.sinaLayout).setOnClickListener(this);
		findViewById(R.id.weixinLayout).setOnClickListener(this);
		findViewById(R.id.lineLayout).setOnClickListener(this);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_attention_uniqlo;
	}

	@Override
	protected ITabBarHelper setTabBar() {
		return new TabBarHelper(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			// The title buttons return rather than break, so the prepared intent, which has no
			// target class yet, is never started.
			return;
		case R.id.rightBtn:
			intentToHome();
			return;
		case R.id.sinaLayout:
			// 与首页左栏微博按钮打开同一个官方微博页
			intent.setClass(this, WebViewActivity.class);
			intent.putExtra("url", "http://social.example/brand");
			break;
		case R.id.weixinLayout:
		case R.id.lineLayout:
			intent.setClass(this, WeiXinAndLineCareActivity.class);
			// true only for the WeChat row; the LINE row sends false.
			intent.putExtra("isWeiXin", v.getId() == R.id.weixinLayout);
			break;
		default:
			// Any other id returns, so startActivity never gets an intent without a class.
			return;
		}
		startActivity(intent);
	}
}

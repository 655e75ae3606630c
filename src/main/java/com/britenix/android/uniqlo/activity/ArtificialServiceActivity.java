/*
 * Customer service screen showing the HOTLINE number. Tapping the dial button asks for
 * confirmation in a two-button dialog before opening the phone dialer, and the feedback row opens
 * FeedbackActivity. The title's left button closes the screen and the right one goes home. process
 * is empty because the page loads no network data.
 */
package com.britenix.android.uniqlo.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.britenix.android.tabbar.ITabBarHelper;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.common.DialogTools;
import com.britenix.android.uniqlo.tabbar.TabBarHelper;

/**
 * 人工服务：客服热线与服务时间，确认后拨号；也可以进意见反馈页留言。
 */
public class ArtificialServiceActivity extends UniqloBaseActivity implements View.OnClickListener {

	/** 与意见反馈页相同的客服热线 */
	private static final String HOTLINE = "400-555-0101";

	@Override
	protected void process(Bundle savedInstanceState) {
	}

	@Override
	protected void initPageView() {
		findViewById(R.id.leftBtn).setVisibility(View.VISIBLE);
		findViewById(R.id.rightBtn).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.title)).setText("人工服务");
		((TextView) findViewById(R.id.hotline)).setText(HOTLINE);
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(this);
		findViewById(R.id.rightBtn).setOnClickListener(this);
		findViewById(R.id.dial_tel).setOnClickListener(this);
		findViewById(R.id.feedbackLayout).setOnClickListener(this);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_artificial_service;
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
		case R.id.dial_tel:
			// The first listener dials and the second only closes; each dismisses the dialog
			// through DialogTools itself.
			DialogTools.getInstance().showTwoButtonAlertDialog("客服热线：" + HOTLINE + "，确定拨打？", this, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DialogTools.getInstance().dissmissDialog();
					try {
						// ACTION_DIAL only fills the number into the dialer and places no call; a
						// device with no dialer throws ActivityNotFoundException, which is caught
						// below.
						startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + HOTLINE)));
					} catch (ActivityNotFoundException e) {
						showToast("本机无法拨打电话");
					}
				}
			}, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DialogTools.getInstance().dissmissDialog();
				}
			});
			break;
		case R.id.feedbackLayout:
			Intent intent = new Intent(this, FeedbackActivity.class);
			// setFlags replaces any flags on the intent with the no-animation flag, as the other
			// screens here do.
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent);
			break;
		}
	}
}

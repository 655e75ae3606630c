/*
 * Shows coupon terms in two panels and records acceptance. The back button normally closes the
 * screen. After `agreeBtn1` swaps from `explain2` to `explain1`, back returns to `explain2`
 * instead, tracked by `leftType`. Agreeing with `agreeBtn` saves a flag in shared preferences and
 * replaces this screen with `CouponListActivity`.
 */
package com.britenix.android.uniqlo.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britenix.android.tabbar.ITabBarHelper;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.tabbar.TabBarHelper;

public class CouponExplainActivity extends UniqloBaseActivity implements
		View.OnClickListener {

	private TextView disagreeBtn, agreeBtn, agreeBtn1;
	private RelativeLayout explain1, explain2;
	/**
	 * 1 means `explain2` is showing and back closes the screen. 0 means `explain1` is showing and
	 * back returns to `explain2`.
	 */
	private int leftType = 1;

	@Override
	protected void process(Bundle savedInstanceState) {
	}

	@Override
	protected void initPageView() {
		findViewById(R.id.leftBtn).setVisibility(View.VISIBLE);
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("礼券");
		explain1 = (RelativeLayout) findViewById(R.id.explain1);
		explain2 = (RelativeLayout) findViewById(R.id.explain2);
		disagreeBtn = (TextView) findViewById(R.id.disagreeBtn);
		agreeBtn = (TextView) findViewById(R.id.agreeBtn);
		agreeBtn1 = (TextView) findViewById(R.id.agreeBtn1);

	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(this);
		disagreeBtn.setOnClickListener(this);
		agreeBtn.setOnClickListener(this);
		agreeBtn1.setOnClickListener(this);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_couponexplain;
	}

	@Override
	protected ITabBarHelper setTabBar() {
		return new TabBarHelper(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			if (leftType == 1) {
				finish();
			} else {
				explain1.setVisibility(View.GONE);
				explain2.setVisibility(View.VISIBLE);
				leftType = 1;
			}
			break;
		case R.id.disagreeBtn:
			finish();
			break;
		case R.id.agreeBtn:
			// `commit` writes the flag synchronously, so it is stored before this activity
			// finishes.
			SharedPreferences pref = getSharedPreferences("coupon_explain",
					MODE_APPEND);
			SharedPreferences.Editor editor = pref.edit();
			editor.putBoolean("isguide", true);
			editor.commit();

			Intent intent = new Intent(this, CouponListActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			// Started before `finish`, so the coupon list takes this screen's place in the back
			// stack.
			startActivity(intent);
			finish();
			break;
		case R.id.agreeBtn1:
			explain1.setVisibility(View.VISIBLE);
			explain2.setVisibility(View.GONE);
			leftType = 0;
			break;

		default:
			break;
		}
	}

}

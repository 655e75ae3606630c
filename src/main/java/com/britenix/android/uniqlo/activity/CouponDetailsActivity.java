/*
 * Shows a single coupon from intent extras: title, image, and styling chosen by `state`. `process`
 * writes to views that `initPageView` looks up, so it depends on that method having run first.
 * State "0" gets the red valid styling and keeps the scan button. States "1" and "2" get green or
 * gray styling and hide the scan button; other values keep the layout defaults. Tapping scan opens
 * `CaptureActivityPortrait` with the coupon's id, amount, name and image, but only while the state
 * is "0".
 */
package com.britenix.android.uniqlo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britenix.android.tabbar.ITabBarHelper;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.common.AsyncImageLoad;

public class CouponDetailsActivity extends UniqloBaseActivity implements
		View.OnClickListener {
	private TextView leftBtn, rightBtn, scanningBtn;
	private EditText editText;
	private RelativeLayout titleBg;
	private ImageView couponState, couponImage;

	private String couponId = "";

	private String state = "";

	private String couponAmount = "";
	String couponName = "";
	String couponImg = "";
	@Override
	protected void process(Bundle savedInstanceState) {
		if (getIntent() != null) {
			String coupontitle = getIntent().getStringExtra("couponTitle");
			String couponimg = getIntent().getStringExtra("couponImage");
			// Kept in a field because `onClick` forwards it to the capture screen.
			couponImg = couponimg;
			state = getIntent().getStringExtra("state");
			getIntent().getStringExtra("shareContent");
			getIntent().getStringExtra("shareImage");
			couponId = getIntent().getStringExtra("couponId");
			couponName = getIntent().getStringExtra("couponName");
			getIntent().getStringExtra("shareUrl");
			couponAmount = getIntent().getStringExtra("couponAmount");
			couponTitle.setText(coupontitle);
			// An empty image URL skips loading, and the layout's default image stays.
			if(!"".equals(couponimg))	fb.display(couponImage, couponimg);
			
			// Each state sets both the badge icon and the title bar background, so the two always
			// match.
			if ("0".equals(state)) {
				couponState.setBackgroundResource(R.drawable.icon_red_valid);
				titleBg.setBackgroundResource(R.drawable.bar_red_ticket01);
			} else if ("1".equals(state)) {
				couponState.setBackgroundResource(R.drawable.icon_green_unvalid);
				titleBg.setBackgroundResource(R.drawable.bar_green_ticket01);
				scanningBtn.setVisibility(View.GONE);
			} else if ("2".equals(state)) {
				couponState.setBackgroundResource(R.drawable.icon_gray_unvalid);
				titleBg.setBackgroundResource(R.drawable.bar_gray_ticket01);
				scanningBtn.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Assigned in `initPageView` and read in `process`.
	 */
	private TextView couponTitle;

	@Override
	protected void initPageView() {
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("礼券详情");
		leftBtn = (TextView) findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.anim.ico_back_topbar_selector);
		leftBtn.setVisibility(View.VISIBLE);
		rightBtn = (TextView) findViewById(R.id.rightBtn);
		rightBtn.setBackgroundResource(R.anim.ico_close_topbar_selector);
		rightBtn.setVisibility(View.VISIBLE);
		couponTitle = (TextView) findViewById(R.id.couponTitle);
		couponState = (ImageView) findViewById(R.id.couponState);
		couponImage = (ImageView) findViewById(R.id.couponImage);
		scanningBtn = (TextView) findViewById(R.id.scanningBtn);
		titleBg = (RelativeLayout) findViewById(R.id.relativeLayout03);
		editText = (EditText) findViewById(R.id.editText);
		new AsyncImageLoad();
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(this);
		findViewById(R.id.rightBtn).setOnClickListener(this);
		scanningBtn.setOnClickListener(this);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_coupon;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Hides the soft keyboard for the window of `editText` each time the screen returns to the
		// foreground.
		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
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
		case R.id.rightBtn:
			intentToHome();
			break;
		case R.id.scanningBtn:
			// Hiding the button for states "1" and "2" is not relied on alone; the click is
			// checked against state "0" again here.
			if ("0".equals(state)) {
				Intent intent = new Intent(this, CaptureActivityPortrait.class);
				intent.putExtra("couponId", couponId);
				intent.putExtra("couponAmount", couponAmount);
				intent.putExtra("couponName", couponName);
				intent.putExtra("couponImg", couponImg);
				intent.putExtra("type", 1);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}
}

/*
 * Shows the city page. The title bar gets a visible back label, an OK button and the city title,
 * and the location row is filled from AppConstant.CURRENTCITYNAME when the views are found. Clicks
 * on the address row, the location row and OK are routed to onClick.
 */
package com.britenix.android.uniqlo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britenix.android.tabbar.ITabBarHelper;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.common.AppConstant;

public class EditCityActivity extends UniqloBaseActivity implements View.OnClickListener{

	private TextView leftBtn;
	private TextView rightBtn;
	private TextView title;

	private TextView lbs_add;
	private TextView address_txt;
	private RelativeLayout addLayout;
	private RelativeLayout lbsLayout;

	@Override
	protected void process(Bundle savedInstanceState) {


	}

	@Override
	protected void initPageView() {
		leftBtn = (TextView) findViewById(R.id.leftBtn);
		leftBtn.setVisibility(View.VISIBLE);
		rightBtn = (TextView) findViewById(R.id.rightBtn);
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setText(getString(R.string.button_ok));
		title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText(getString(R.string.city));

		lbs_add = (TextView) findViewById(R.id.lbs_add);
		// The shared constant is read once, at view setup, so a later change to it shows only when
		// the page is created again.
		lbs_add.setText(AppConstant.CURRENTCITYNAME);
		address_txt = (TextView) findViewById(R.id.address_txt);
		addLayout = (RelativeLayout)findViewById(R.id.addLayout);
		lbsLayout = (RelativeLayout)findViewById(R.id.lbsLayout);
	}

	@Override
	protected void initPageViewListener() {
		addLayout.setOnClickListener(this);
		lbsLayout.setOnClickListener(this);
		rightBtn.setOnClickListener(this);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_editcity;
	}

	@Override
	protected ITabBarHelper setTabBar() {
		return null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}

}

/*
 * Account settings menu with three tappable rows: editPsd opens EditPassWordActivity, binding
 * opens BindingActivity, and leftBack closes this screen. initPageView finds the rows and sets the
 * title, and initPageViewListener then registers this activity as their click listener. That means
 * it relies on the fields set in initPageView, and onClick routes each tap by view id.
 */
package com.britenix.android.uniqlo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britenix.android.tabbar.ITabBarHelper;
import com.britenix.android.uniqlo.R;

public class EditPhoneActivity extends UniqloBaseActivity implements OnClickListener {
	private RelativeLayout leftBack,editPsd,binding;
	private TextView leftBtn,title;

	@Override
	protected void process(Bundle savedInstanceState) {
	}

	@Override
	protected void initPageView() {
		leftBtn=(TextView) findViewById(R.id.leftBtn);
		leftBtn.setVisibility(View.VISIBLE);
		title=(TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText(getString(R.string.editphone));
		editPsd=(RelativeLayout) findViewById(R.id.editPsd);
		binding=(RelativeLayout) findViewById(R.id.binding);
		leftBack=(RelativeLayout) findViewById(R.id.leftBack);
	}

	@Override
	protected void initPageViewListener() {
		editPsd.setOnClickListener(this);
		binding.setOnClickListener(this);
		leftBack.setOnClickListener(this);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_editphone;
	}

	@Override
	protected ITabBarHelper setTabBar() {
		return null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.editPsd:
			// Both rows start their screens with plain explicit intents that carry no extras or
			// flags.
			Intent intent=new Intent();
			intent.setClass(this, EditPassWordActivity.class);
			startActivity(intent);
			
			break;
		case R.id.binding:
			Intent intent1=new Intent();
			intent1.setClass(this, BindingActivity.class);
			startActivity(intent1);
			break;
		// Back only finishes this screen and returns to whatever opened it.
		case R.id.leftBack:
			finish();
			break;
		default:
			break;
		}
	}
}

/*
 * Serves as one screen for editing the nickname, gender or city, and picks the title from the
 * "editType" intent extra. "0" gives the nickname title, "1" the gender title with the OK button
 * hidden again, and "2" the city title. Only the back label gets a listener, and tapping it closes
 * the page.
 */
package com.britenix.android.uniqlo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.britenix.android.tabbar.ITabBarHelper;
import com.britenix.android.uniqlo.R;

/**
 * 修改昵称、性别、城市页面 结构一致 抽成一个页面
 *
 */
public class EditDataActivity extends UniqloBaseActivity implements View.OnClickListener {

	private TextView leftBtn;
	private TextView title;
	private TextView rightBtn;

	//查看是哪个界面传递过来的  地区

	private String editType;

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
		if(getIntent()!=null){
			// Any other value, or a missing extra, leaves the title unset by this code while OK
			// stays visible.
			if("0".equals(getIntent().getStringExtra("editType"))){
				title.setText(getString(R.string.edit_nike));
			}else if("1".equals(getIntent().getStringExtra("editType"))){
				title.setText(getString(R.string.edit_gender));
				// OK was made visible above and is hidden again here, so the gender variant shows
				// only the back label.
				rightBtn.setVisibility(View.GONE);
			}else if("2".equals(getIntent().getStringExtra("editType"))){
				title.setText(getString(R.string.city));
			}
		}
	}

	@Override
	protected void initPageViewListener() {
		leftBtn.setOnClickListener(this);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_editdata;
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
		}
	}

}

/*
 * Shows the user's profile fields from UserHelper and opens an edit page for each tappable row.
 * onStart rebuilds the display from UserHelper every time the page becomes visible, so a value
 * saved by any edit page appears on return, whether or not that page was started for a result.
 * Only the nickname and gender pages are started for a result, and onActivityResult uses their
 * result codes just to show a confirmation toast.
 */
package com.britenix.android.uniqlo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.britenix.android.tabbar.ITabBarHelper;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.common.UserHelper;

/**
 * 我的资料：显示 UserHelper 中保存的昵称、性别、城市、生日、手机号，
 * 各行进入对应的编辑页；昵称、性别页改好后带结果码返回（2332、2333）。
 */
public class MyDataActivity extends UniqloBaseActivity implements View.OnClickListener {

	/**
	 * Each request code pairs with RESULT_NIKE or RESULT_GENDER in onActivityResult, and both must
	 * match for the toast to show.
	 */
	private static final int REQUEST_NIKE = 1;
	private static final int REQUEST_GENDER = 2;
	/** EditNikeActivity 成功后的结果码 */
	private static final int RESULT_NIKE = 2332;
	/** EditGenderActivity 成功后的结果码，附 "gender"（0-男 1-女 2-保密） */
	private static final int RESULT_GENDER = 2333;
	/**
	 * The index is the gender code, so 0, 1 and 2 map to these labels, and genderCode relies on
	 * this order.
	 */
	private static final String[] GENDERS = { "男", "女", "保密" };

	private TextView nikeTxt, genderTxt, cityTxt, birthdayTxt, phoneTxt;

	@Override
	protected void process(Bundle savedInstanceState) {
	}

	@Override
	protected void initPageView() {
		findViewById(R.id.leftBtn).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.title)).setText(getString(R.string.mydata));
		nikeTxt = (TextView) findViewById(R.id.nikeTxt);
		genderTxt = (TextView) findViewById(R.id.genderTxt);
		cityTxt = (TextView) findViewById(R.id.cityTxt);
		birthdayTxt = (TextView) findViewById(R.id.birthdayTxt);
		phoneTxt = (TextView) findViewById(R.id.phoneTxt);
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(this);
		findViewById(R.id.nikeLayout).setOnClickListener(this);
		findViewById(R.id.genderLayout).setOnClickListener(this);
		findViewById(R.id.cityLayout).setOnClickListener(this);
		findViewById(R.id.phoneLayout).setOnClickListener(this);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_my_data;
	}

	@Override
	protected ITabBarHelper setTabBar() {
		return null;
	}

	/** 每次回到本页都按 UserHelper 重新显示，编辑页和绑定手机页都把新值存在那里 */
	@Override
	protected void onStart() {
		super.onStart();
		UserHelper user = UserHelper.getInstance(this);
		// Only an exactly empty nickname gets the placeholder text.
		nikeTxt.setText("".equals(user.getNickName()) ? "未设置昵称" : user.getNickName());
		int code = genderCode(user.getGender());
		// A stored value that genderCode cannot map, such as "unknown", is shown as it is rather
		// than indexing GENDERS with -1.
		genderTxt.setText(code < 0 ? user.getGender() : GENDERS[code]);
		cityTxt.setText(user.getAddress());
		birthdayTxt.setText(user.getBirthday());
		phoneTxt.setText(user.getPhone());
	}

	/** 性别保存的可能是代码（"0"/"1"/"2"）也可能是文字，都换成 0-2，认不出返回 -1 */
	private static int genderCode(String gender) {
		// Each index matches either its label or its digit, so "1" and "女" both give 1, and the
		// first match wins.
		for (int i = 0; i < GENDERS.length; i++) {
			if (GENDERS[i].equals(gender) || String.valueOf(i).equals(gender)) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.nikeLayout:
			intent.setClass(this, EditNikeActivity.class);
			startActivityForResult(intent, REQUEST_NIKE);
			break;
		case R.id.genderLayout:
			intent.setClass(this, EditGenderActivity.class);
			int code = genderCode(UserHelper.getInstance(this).getGender());
			// The edit page receives the code as a string from "0" to "2", or an empty string when
			// the stored gender is unrecognised, so it never receives a label.
			intent.putExtra("gender", code < 0 ? "" : String.valueOf(code));
			startActivityForResult(intent, REQUEST_GENDER);
			break;
		case R.id.cityLayout:
			intent.setClass(this, EditCityActivity.class);
			// No result is expected here, and onStart shows the new city on return.
			startActivity(intent);
			break;
		case R.id.phoneLayout:
			// 修改密码、绑定手机；换绑成功后 EditBindingActivity 以 CLEAR_TOP 回到本页
			intent.setClass(this, EditPhoneActivity.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 新值已由编辑页存入 UserHelper，onStart 会显示
		if (requestCode == REQUEST_NIKE && resultCode == RESULT_NIKE) {
			showToast("昵称已修改");
		} else if (requestCode == REQUEST_GENDER && resultCode == RESULT_GENDER) {
			showToast("性别已修改");
		}
	}
}

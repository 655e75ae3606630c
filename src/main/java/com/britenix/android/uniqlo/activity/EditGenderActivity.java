/*
 * Lets the user pick a gender of man, woman or secret, coded "0", "1" and "2", and saves it at
 * once. The incoming "gender" extra sets the first checkmark. Tapping a row updates the gender
 * field and the checkmarks, then posts an updateUserinfo request that also carries the nickname,
 * birthday and address held by UserHelper. On result "0" the gender is stored locally, the chosen
 * code goes back to the caller with result code 2333 and the page closes; otherwise the server
 * message is shown.
 */
package com.britenix.android.uniqlo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britenix.android.net.ErrorInfo;
import com.britenix.android.tabbar.ITabBarHelper;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.bean.CommonBean;
import com.britenix.android.uniqlo.common.DialogTools;
import com.britenix.android.uniqlo.common.UserHelper;
import com.britenix.android.uniqlo.nethelper.CommonNetHelper;

import java.util.HashMap;

public class EditGenderActivity extends UniqloBaseActivity implements
		View.OnClickListener {
	private RelativeLayout man, woman, secret;
	private ImageView manChose, womanChose, secretChose;

	private RelativeLayout leftBack;

	/*
	 * 传递过来的性别指
	 */
	private String gender = "";// 性别0-男 1-女 2-保密

	private TextView leftBtn;

	private TextView rightBtn, title;

	@Override
	protected void process(Bundle savedInstanceState) {
		gender = getIntent().getStringExtra("gender");
		// choiceGender uses the checkmark views found in initPageView, so this call relies on the
		// base class running initPageView before process.
		choiceGender(gender);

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
		title.setText(getString(R.string.edit_gender));

		leftBack = (RelativeLayout) findViewById(R.id.leftBack);

		man = (RelativeLayout) findViewById(R.id.man);
		woman = (RelativeLayout) findViewById(R.id.woman);
		secret = (RelativeLayout) findViewById(R.id.secret);

		manChose = (ImageView) findViewById(R.id.manChose);
		womanChose = (ImageView) findViewById(R.id.womanChose);
		secretChose = (ImageView) findViewById(R.id.secretChose);

	}

	@Override
	protected void initPageViewListener() {
		leftBack.setOnClickListener(this);
		man.setOnClickListener(this);
		woman.setOnClickListener(this);
		secret.setOnClickListener(this);

	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_editgender;
	}

	@Override
	protected ITabBarHelper setTabBar() {
		return null;
	}

	/**
	 * 选择性别
	 * 
	 * @param gender
	 *            // 性别 0-男 1-女 2-保密
	 */
	public void choiceGender(String gender) {
		// An unknown or null code leaves all three checkmarks as they were, so none may be shown
		// at first.
		if ("0".equals(gender)) {
			manChose.setVisibility(View.VISIBLE);
			womanChose.setVisibility(View.INVISIBLE);
			secretChose.setVisibility(View.INVISIBLE);
		} else if ("1".equals(gender)) {
			manChose.setVisibility(View.INVISIBLE);
			womanChose.setVisibility(View.VISIBLE);
			secretChose.setVisibility(View.INVISIBLE);
		} else if ("2".equals(gender)) {
			manChose.setVisibility(View.INVISIBLE);
			womanChose.setVisibility(View.INVISIBLE);
			secretChose.setVisibility(View.VISIBLE);
		}
	}

	/*** 编辑性别 **/
	public void editGender() {
		HashMap<String, String> params = new HashMap<String, String>();

		params.put("gender", gender);
		params.put("nickName", UserHelper.getInstance(this).getNickName());
		params.put("birthday", UserHelper.getInstance(this).getBirthday());
		params.put("address", UserHelper.getInstance(this).getAddress());

		CommonNetHelper editGender = new CommonNetHelper(this,
				getString(R.string.updateUserinfo), params, new CommonBean(),
				new CommonNetHelper.SuccessListener() {
					@Override
					public void success(Object obj) {
						getUserInfoSuccess((CommonBean) obj);
					}
				}, new CommonNetHelper.DataFailListener() {
					@Override
					public void datafail(ErrorInfo errorInfo) {
						// 访问失败
					}
				}, true);
		requestNetData(editGender);
	}

	public void getUserInfoSuccess(CommonBean editGender) {
		DialogTools.getInstance().dismissLoadingdialog();
		if ("0".equals(editGender.getResult())) {
			// The stored gender is taken from the reply's user info, but the extra returned to the
			// caller is the local code, for example "1" after tapping woman.
			UserHelper.getInstance(this).setGender(
					editGender.getUserInfo().getGender());
			Intent intent2 = new Intent();
			intent2.putExtra("gender", gender);
			// 2333 is the result code the caller has to match to read this gender extra.
			setResult(2333, intent2);
			finish();
		} else {
			showSimpleAlertDialog(editGender.getMessage());
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.man:
			// Each row sets the field that editGender sends before redrawing the checkmarks. A
			// failed request leaves the new checkmark shown and the page open, since datafail does
			// nothing.
			gender = "0";
			choiceGender("0");
			editGender();
			break;
		case R.id.woman:
			gender = "1";
			choiceGender("1");
			editGender();
			break;
		case R.id.secret:
			gender = "2";
			choiceGender("2");
			editGender();
			break;
		case R.id.leftBack:
			finish();
			break;

		}
	}

}

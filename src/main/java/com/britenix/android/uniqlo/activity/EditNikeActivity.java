/*
 * Edits the nickname. The field is prefilled from UserHelper, the clear icon empties it, and OK
 * hides the keyboard, rejects an empty value and posts an updateUserinfo request. The request also
 * carries the stored birthday and address, plus the stored gender label turned back into its code
 * by genderIn. On result "0" the nickname from the reply is saved locally, and the page returns
 * result code 2332 and closes; otherwise the server message is shown.
 */
package com.britenix.android.uniqlo.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britenix.android.net.ErrorInfo;
import com.britenix.android.tabbar.ITabBarHelper;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.bean.CommonBean;
import com.britenix.android.uniqlo.common.DialogTools;
import com.britenix.android.uniqlo.common.UniqloTools;
import com.britenix.android.uniqlo.common.UserHelper;
import com.britenix.android.uniqlo.nethelper.CommonNetHelper;

import java.util.HashMap;

public class EditNikeActivity extends UniqloBaseActivity implements
		View.OnClickListener {

	private RelativeLayout leftBack;

	private EditText nike_edit;
	private ImageView nikeClose;
	private String nickName = "";

	private TextView leftBtn;
	private TextView rightBtn;
	private TextView title;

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
		title.setText(getString(R.string.edit_nike));

		leftBack = (RelativeLayout) findViewById(R.id.leftBack);
		nikeClose = (ImageView) findViewById(R.id.nikeClose);
		nike_edit = (EditText) findViewById(R.id.nike_edit);
		// Only a non-null, non-empty stored nickname is copied into the field; otherwise the field
		// is left as inflated.
		if (UserHelper.getInstance(this).getNickName() != null
				&& !"".equals(UserHelper.getInstance(this).getNickName())) {
			nike_edit.setText(UserHelper.getInstance(this).getNickName());
		}

	}

	@Override
	protected void initPageViewListener() {
		nikeClose.setOnClickListener(this);
		rightBtn.setOnClickListener(this);
		leftBack.setOnClickListener(this);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_editnike;
	}

	@Override
	protected ITabBarHelper setTabBar() {
		return null;
	}

	/*** 更改昵称 **/
	public void editNike() {
		HashMap<String, String> params = new HashMap<String, String>();

		params.put("nickName", nickName);
		params.put("birthday", UserHelper.getInstance(this).getBirthday());
		params.put("address", UserHelper.getInstance(this).getAddress());
		params.put("gender",genderIn(UserHelper.getInstance(this).getGender()));

		CommonNetHelper editNikeReq = new CommonNetHelper(this,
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
		requestNetData(editNikeReq);
	}

	/**
	 * Maps the labels 男, 女 and 保密 to "0", "1" and "2", and any other value, null included, to "0".
	 * For example, a stored "女" is sent as "1" and a missing gender as "0".
	 */
	public String genderIn(String genders){
		String gender = "";
		if("男".equals(genders)){
			gender = "0";
		}else if("女".equals(genders)){
			gender = "1";
		}else if("保密".equals(genders)){
			gender = "2";
		}else{
			gender = "0";
		}
		return gender;
	}

	public void getUserInfoSuccess(CommonBean editNike) {
		DialogTools.getInstance().dismissLoadingdialog();
		if ("0".equals(editNike.getResult())) {
			// The nickname saved locally comes from the reply's user info rather than the typed
			// text, so the local copy matches what the server returned.
			UserHelper.getInstance(this).setNickName(
					editNike.getUserInfo().getNickName());
			setResult(2332);
			finish();
		} else {
			showSimpleAlertDialog(editNike.getMessage());
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nikeClose:
			nike_edit.setText("");
			break;
		case R.id.leftBack:
			finish();
			break;
		case R.id.rightBtn:
			UniqloTools.hideSoftKeyboard(EditNikeActivity.this, v);
			if (TextUtils.isEmpty(nike_edit.getText().toString())) {
				showToast("请输入修改的昵称");
			} else {
				// nickName is assigned only here, after the empty check, and editNike reads it
				// from this field.
				nickName = nike_edit.getText().toString();
				editNike();
			}
			break;
		}
	}

}

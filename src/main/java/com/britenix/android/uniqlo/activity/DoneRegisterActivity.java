/*
 * Final step of phone registration or password reset, chosen by the `sourceType` extra.
 * `registerCheck` validates the new password and hashes it twice with MD5 plus a fixed suffix. It
 * then either sends a register request (`sourceType` "0") or calls `FindPsd` for the reset
 * endpoint. Both success paths show the server message and then go to `HomeActivity` when
 * `activityType` is "1", otherwise to `MyUniqloActivity`, with `FLAG_ACTIVITY_CLEAR_TOP`.
 * `process` sets `title`, so it depends on `initPageView` having run first.
 */
package com.britenix.android.uniqlo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britenix.android.net.ErrorInfo;
import com.britenix.android.tabbar.ITabBarHelper;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.bean.CommonBean;
import com.britenix.android.uniqlo.bean.UserBean;
import com.britenix.android.uniqlo.common.DialogTools;
import com.britenix.android.uniqlo.common.MD5Tools;
import com.britenix.android.uniqlo.common.SharePreferenceHelper;
import com.britenix.android.uniqlo.nethelper.CommonNetHelper;
import com.britenix.android.uniqlo.nethelper.NetHeaderHelper;
import com.britenix.android.uniqlo.nethelper.RegisterNetHelper;

import java.util.HashMap;

public class DoneRegisterActivity extends UniqloBaseActivity implements
		View.OnClickListener {
	private Button register_btn;
	private EditText password_edit;
	private String userName;
	private String validateCode;
	private TextView leftBtn;
	private String sourceType;
	private TextView title;
	private RelativeLayout leftBack;
	private String password;
	private String activityType = "0";

	@Override
	protected void process(Bundle savedInstanceState) {
		// Fields are only set from non-empty extras, so a missing extra leaves them null.
		if (!TextUtils.isEmpty(getIntent().getStringExtra("userName"))) {
			userName = getIntent().getStringExtra("userName");
		}
		if (!TextUtils.isEmpty(getIntent().getStringExtra("validateCode"))) {
			validateCode = getIntent().getStringExtra("validateCode");
		}
		if (!TextUtils.isEmpty(getIntent().getStringExtra("sourceType"))) {
			sourceType = getIntent().getStringExtra("sourceType");
		}

		// Any `sourceType` other than "0", including null, is treated as password reset.
		if ("0".equals(sourceType)) {
			title.setText(getString(R.string.phone_register));
		} else {
			title.setText(getString(R.string.find_password));
		}

		// Overwritten without a check, so it may become null. The `"1".equals(activityType)` tests
		// then choose `MyUniqloActivity`.
		activityType = getIntent().getStringExtra("activityType");
	}

	@Override
	protected void initPageView() {

		password_edit = (EditText) findViewById(R.id.password_edit);
		register_btn = (Button) findViewById(R.id.register_btn);

		leftBtn = (TextView) findViewById(R.id.leftBtn);
		leftBtn.setVisibility(View.VISIBLE);

		title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);

		leftBack = (RelativeLayout) findViewById(R.id.leftBack);

	}

	@Override
	protected void initPageViewListener() {
		register_btn.setOnClickListener(this);
		leftBack.setOnClickListener(this);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_doneregister;
	}

	@Override
	protected ITabBarHelper setTabBar() {
		return null;
	}

	/**
	 * Stores the entered text in `password`, which `FindPsd` reads later. Example: "abc12" has 5
	 * characters and gets the length toast. "abc123" passes on to the request.
	 */
	public void registerCheck() {
		password = password_edit.getText().toString();
		if (TextUtils.isEmpty(password)) {
			showToast("请输入密码！");
		} else if (password.length() < 6) {
			showToast("密码必须为6以上");
		} 
		else {
			 if ("0".equals(sourceType)) {  
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("userName", userName);
				// Hashed as MD5(MD5(password) + suffix), the same form `FindPsd` sends, so both
				// endpoints receive matching values.
				map.put("password",
						MD5Tools.encrypt(MD5Tools.encrypt(password) + "uniqlo"));
				map.put("validateCode", validateCode);
				map.put("channelId", SharePreferenceHelper.getPushChannelId(this));
				requestNetData(new RegisterNetHelper(NetHeaderHelper
						.getInstance(), this, map));
			} else {
				FindPsd();
			}
		}
	}

	/**
	 * Navigates without checking a result code and does not finish this activity. `CLEAR_TOP`
	 * removes the activities above the target when it is already in the task.
	 */
	public void registerSuccess(UserBean bean) {
		
			
		
		showToast(bean.getMessage());
		if("1".equals(activityType)){
			Intent intent = new Intent();
    		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setClass(DoneRegisterActivity.this, HomeActivity.class);
			startActivity(intent);
		}else{
			
			Intent intent = new Intent();
    		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setClass(DoneRegisterActivity.this, MyUniqloActivity.class);
			startActivity(intent);
		}
	}

	
	//忘记密码
		public void FindPsd() {

			HashMap<String, String> map = new HashMap<String, String>();
			map.put("userName", userName);
			map.put("password",
					MD5Tools.encrypt(MD5Tools.encrypt(password) + "uniqlo"));
			map.put("validateCode", validateCode);
			CommonNetHelper netHelper = new CommonNetHelper(this,
					getString(R.string.forgetPassword), map, new CommonBean(),
					new CommonNetHelper.SuccessListener() {

						@Override
						public void success(Object obj) {
							findPsdSuccess((CommonBean) obj);
						}
					}, new CommonNetHelper.DataFailListener() {

						@Override
						public void datafail(ErrorInfo errorInfo) {
							// On failure it only closes the loading dialog, and no message is
							// shown.
							DialogTools.getInstance().dismissLoadingdialog();
						}
					}, true);
			requestNetData(netHelper);

		}

		public void findPsdSuccess(CommonBean bean) {
			DialogTools.getInstance().dismissLoadingdialog();
			// A result of "0" means success and moves on. Any other result keeps the user here and
			// shows the server's message in an alert.
			if ("0".equals(bean.getResult())) {
				showToast(bean.getMessage());
				if("1".equals(activityType)){
					Intent intent = new Intent();
		    		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.setClass(DoneRegisterActivity.this, HomeActivity.class);
					startActivity(intent);
				}else{
					
					Intent intent = new Intent();
		    		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.setClass(DoneRegisterActivity.this, MyUniqloActivity.class);
					startActivity(intent);
				}
				
			} else {
				showSimpleAlertDialog(bean.getMessage());
			}
		}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_btn:
			registerCheck();
			break;
		case R.id.leftBack:
			finish();
			break;
		default:
			break;
		}
	}
}

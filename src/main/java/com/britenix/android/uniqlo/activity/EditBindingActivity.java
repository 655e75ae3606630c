/*
 * Rebinds the account to a new phone number in two server steps guarded by an SMS code. The resend
 * button sends the typed number for a code, and on result "0" a Timer ticks once a second into
 * timeHandler to run a 60-second lockout shown on the button. isGetVcode is the shared flag that
 * blocks new code requests while one is pending or counting down. The done button checks the code
 * with type "0", then a confirmation dialog repeats the call with type "1" to bind.
 */
package com.britenix.android.uniqlo.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.britenix.android.uniqlo.common.DialogTools;
import com.britenix.android.uniqlo.common.UniqloTools;
import com.britenix.android.uniqlo.common.UserHelper;
import com.britenix.android.uniqlo.nethelper.CommonNetHelper;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class EditBindingActivity extends UniqloBaseActivity implements
		View.OnClickListener {
	private EditText username_edit;
	private EditText verificationCode_edit;
	private TextView resend_btn, leftBtn;
	private TextView title;
	private Button done_Btn;
	private RelativeLayout leftBack;

	// 验证码相关
	private boolean isGetVcode = true;
	/**
	 * Seconds left in the lockout; each tick decrements it, and every stop of the countdown
	 * restores it to 60.
	 */
	private int countDownInt = 60;
	/**
	 * Starts as an unscheduled Timer, so the first cancelTime call still resets the button and
	 * flags. For example, onPause before any code was requested does this.
	 */
	private Timer timer = new Timer();
	private String newTel = ""; // 获取验证码 参数
	private String oldTel = ""; // 获取 旧手机号
	private String ver_code;

	/**
	 * 编辑手机号 参数：0-校验，1-确认绑定
	 */
	private String type = "0";

	@Override
	protected void process(Bundle savedInstanceState) {
		oldTel = getIntent().getStringExtra("oldTel");
	}

	@Override
	protected void initPageView() {
		username_edit = (EditText) findViewById(R.id.username_edit);
		verificationCode_edit = (EditText) findViewById(R.id.verificationCode_edit);
		resend_btn = (TextView) findViewById(R.id.resend_btn);
		leftBtn = (TextView) findViewById(R.id.leftBtn);
		leftBtn.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText(getString(R.string.banding_phone));
		done_Btn = (Button) findViewById(R.id.done_Btn);
		leftBack = (RelativeLayout) findViewById(R.id.leftBack);
	}

	@Override
	protected void initPageViewListener() {
		leftBack.setOnClickListener(this);
		resend_btn.setOnClickListener(this);
		done_Btn.setOnClickListener(this);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_editbiding;
	}

	@Override
	protected ITabBarHelper setTabBar() {
		return null;
	}

	/** 1--获取验证码接口开始 **/
	public void getVcode() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("phoneNum", newTel);
		CommonNetHelper getValidateCode = new CommonNetHelper(this, getString(R.string.getValidateCode),
				params, new CommonBean(), new CommonNetHelper.SuccessListener() {
					@Override
					public void success(Object obj) {
						getVcodeSuccess((CommonBean) obj);
					}
				}, new CommonNetHelper.DataFailListener() {
					// A failed request reopens the flag so the user can tap resend again; no
					// countdown starts.
					@Override
					public void datafail(ErrorInfo errorInfo) {
						// 访问失败
						isGetVcode = true;
					}
				}, false);
		requestNetData(getValidateCode);
	}

	public void getVcodeSuccess(CommonBean getValidateCode) {
		DialogTools.getInstance().dismissLoadingdialog();
		// A new Timer is made on each success because a cancelled Timer cannot be scheduled again.
		// The first tick comes after one second, so the button shows 59 first.
		if ("0".equals(getValidateCode.getResult())) {
			isGetVcode = false;
			timer = new Timer();
			task = new TimerTask() {
				@Override
				public void run() {
					timeHandler.sendEmptyMessage(1001);
				}
			};
			timer.schedule(task, 1000, 1000);
		} else { // 获取验证码 错误
			showSimpleAlertDialog(getValidateCode.getMessage());
			isGetVcode = true;
		}

	}

	/** 点击完成按钮校验 **/
	public void editPhoneCheck() {
		// Both values are kept in fields because editPhone, and its repeat from the confirmation
		// dialog, reads them from there and not from the inputs.
		newTel = username_edit.getText().toString();
		ver_code = verificationCode_edit.getText().toString();

		if (TextUtils.isEmpty(newTel)) {
			showToast("请输入手机号！");
		} else if (TextUtils.isEmpty(ver_code)) {
			showToast("请输入验证码！");
		} else {
			// Stopping the countdown first resets the resend button, so a new code can be
			// requested if the update fails.
			cancelTime();
			editPhone();
		}
	}

	/** 2--获取验证码接口结束 **/
	/** 3--编辑手机号 接口开始**/
	public void editPhone() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("oldTel", oldTel);
		params.put("code", ver_code);
		params.put("newTel", newTel);
		params.put("type", type);
		CommonNetHelper verifiCode = new CommonNetHelper(this,
				getString(R.string.updateUserTel), params, new CommonBean(),
				new CommonNetHelper.SuccessListener() {
					@Override
					public void success(Object obj) {
						editSuccess((CommonBean) obj);
					}
				}, new CommonNetHelper.DataFailListener() {
					// A failed request drops back to the checking phase, so the next done tap
					// starts over.
					@Override
					public void datafail(ErrorInfo errorInfo) {
						// 访问失败
						type = "0";
					}
				}, true);
		requestNetData(verifiCode);
	}

	public void editSuccess(CommonBean commonBean) {
		// The branch depends on both the result and the phase in type. After a successful check
		// (type "0"), type is switched to "1" before the dialog, so OK resends with "1", while
		// Cancel or dismissing returns to "0".
		if ("0".equals(commonBean.getResult()) && "0".equals(type)) {
			type = "1";
			new AlertDialog.Builder(this)
					.setTitle("温馨提示").setMessage("确认绑定该手机号码")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialoginterface,
								int i) {
							editPhone();
						}
					})
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialoginterface,
								int i) {
							type = "0";
						}
					}).setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialoginterface) {
							type = "0";
						}
					}).show();
		} else if ("0".equals(commonBean.getResult()) && "1".equals(type)) {
			// After a successful bind, the local user record takes the new number.
			// FLAG_ACTIVITY_CLEAR_TOP clears the activities above an existing MyDataActivity in
			// the task, this one included.
			showToast(commonBean.getMessage());
			UserHelper.getInstance(EditBindingActivity.this).setPhone(newTel);
			Intent intent2 = new Intent();
			intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent2.setClass(EditBindingActivity.this, MyDataActivity.class);
			startActivity(intent2);
		} else {
			type = "0";
			showSimpleAlertDialog(commonBean.getMessage());
		}
	}

	/** 3--编辑手机号 接口结束 **/
	/**  验证码相关内容 开始**/
	private TimerTask task = new TimerTask() {
		@Override
		public void run() {
			timeHandler.sendEmptyMessage(1001);
		}
	};

	/**
	 * Built on the thread that constructs the activity, so the timer thread's messages are handled
	 * on the main thread where the button can be changed. Every message counts as a tick, whatever
	 * its what value.
	 */
	private Handler timeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Ticks that arrive once isGetVcode is true again are ignored. After 60 ticks the
			// count reaches 0, and the timer is cancelled and nulled, so cancelTime then does
			// nothing.
			if (!isGetVcode) {
				countDownInt--;
				resend_btn.setText("重新获取(" + countDownInt + ")");
				if (countDownInt <= 0) {
					isGetVcode = true;
					countDownInt = 60;
					timer.cancel();
					timer = null;
					task = null;
					resend_btn.setText("获取验证码");

				}
			}
		}
	};

	/** 验证码相关内容 结束 **/

	@Override
	protected void onPause() {
		super.onPause();
		cancelTime();
	}

	public void cancelTime() {
		if (timer != null) {
			timer.cancel();
			timer = null;
			countDownInt = 60;
			resend_btn.setText("获取验证码");
			isGetVcode = true;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBack:
			finish();
			break;
		case R.id.resend_btn:
			if (isGetVcode) {
				newTel = username_edit.getText().toString();
				if (!UniqloTools.checkPhoneNumber(newTel)) {
					showToast("手机号格式错误,请重新输入");
					return;
				}
				getVcode();
				// Set right after the request is sent, so repeated taps do nothing until the
				// request fails or its countdown ends.
				isGetVcode = false;
			}
			break;
		case R.id.done_Btn:
			editPhoneCheck();
			break;

		default:
			break;
		}
	}

}

/*
 * First registration step. It takes a phone number, asks the server for a verification code, runs
 * a 60-second resend countdown, and checks the typed code before passing phone and code on to
 * DoneRegisterActivity. The resend button checks the phone format and calls getVcode. On a "0"
 * result, getVcodeSuccess stores the returned code and schedules a TimerTask that posts message
 * 1001 to timeHandler every second. isGetVcode gates new requests, and cancelTime, called from
 * onPause and on a successful submit, stops the countdown and resets it. Address and gender
 * choices only update fields and views here.
 */
package com.britenix.android.uniqlo.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britenix.android.net.ErrorInfo;
import com.britenix.android.tabbar.ITabBarHelper;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.bean.CommonBean;
import com.britenix.android.uniqlo.bean.WheelBean;
import com.britenix.android.uniqlo.common.AddressDialog;
import com.britenix.android.uniqlo.common.AddressDialog.AddressResult;
import com.britenix.android.uniqlo.common.DialogTools;
import com.britenix.android.uniqlo.common.MD5Tools;
import com.britenix.android.uniqlo.common.UniqloTools;
import com.britenix.android.uniqlo.common.UserHelper;
import com.britenix.android.uniqlo.nethelper.CommonNetHelper;
import com.britenix.android.uniqlo.nethelper.CommonNetHelper.DataFailListener;
import com.britenix.android.uniqlo.nethelper.CommonNetHelper.SuccessListener;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 注册第一步
 *
 */
@SuppressLint("HandlerLeak")
public class RegisteredActivity extends UniqloBaseActivity implements
		OnClickListener {

	private EditText username_edit, verificationCode_edit;
	private TextView address_text;
	private TextView resend_btn, leftBtn, title, userAgree;
	private Button next_btn;
	private LinearLayout agree_layout, locationLayout;
	private ImageView checkbox, manChose, womenChose;
	private String phone;
	/**
	 * Sent as the "type" parameter of every verification code request.
	 */
	private String type = "0";

	private String username, ver_code, gender;

	private String provinceName, cityName, areaName,provinceId,cityId,areaId;
	/**
	 * Taken from the launching intent and forwarded unchanged to DoneRegisterActivity.
	 */
	private String activityType = "0";
	private WheelBean bean;
	/**
	 * Code value returned by the server; registerCheck compares it with the typed code hashed
	 * twice through MD5Tools.encrypt.
	 */
	private String vcode = "";
	private boolean isCheck = false;
	/**
	 * True lets the resend button start a request; false while a request is pending or the
	 * countdown is running.
	 */
	private boolean isGetVcode = true;
	/**
	 * Seconds left in the countdown, restored to 60 whenever it ends or is cancelled.
	 */
	private int countDownInt = 60;
	/**
	 * getVcodeSuccess replaces this timer and task with new ones before scheduling, because a
	 * cancelled java.util.Timer cannot be scheduled again.
	 */
	private Timer timer = new Timer();
	private TimerTask task = new TimerTask() {

		@Override
		public void run() {
			timeHandler.sendEmptyMessage(1001);
		}
	};

	/**
	 * Created on the main thread, so it runs there and may update resend_btn, which the timer
	 * thread cannot do. Example: the first tick takes 60 to 59 and shows "重新获取(59)"; the sixtieth
	 * tick reaches 0 and restores the button.
	 */
	private Handler timeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Ticks that arrive after cancelTime has set isGetVcode back to true are ignored.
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

	@Override
	protected void process(Bundle bundle) {
		activityType = getIntent().getStringExtra("activityType");
		bean = new WheelBean();
		// Prefills the address line from the stored user data.
		address_text.setText(UserHelper.getInstance(this).getAddress());
	}

	@Override
	protected void initPageView() {
		username_edit = (EditText) findViewById(R.id.username_edit);
		verificationCode_edit = (EditText) findViewById(R.id.verificationCode_edit);
		resend_btn = (TextView) findViewById(R.id.resend_btn);
		next_btn = (Button) findViewById(R.id.next_btn);
		leftBtn = (TextView) findViewById(R.id.leftBtn);
		leftBtn.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText(getString(R.string.phone_register));
		userAgree = (TextView) findViewById(R.id.userAgree);
		userAgree.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		agree_layout = (LinearLayout) findViewById(R.id.agree_layout);
		checkbox = (ImageView) findViewById(R.id.checkbox);
		locationLayout = (LinearLayout) findViewById(R.id.locationLayout);
		address_text = (TextView) findViewById(R.id.address_text);
		manChose = (ImageView) findViewById(R.id.manChose);
		womenChose = (ImageView) findViewById(R.id.womenChose);
	}

	@Override
	protected void initPageViewListener() {
		resend_btn.setOnClickListener(this);
		next_btn.setOnClickListener(this);
		leftBtn.setOnClickListener(this);
		locationLayout.setOnClickListener(this);
		manChose.setOnClickListener(this);
		womenChose.setOnClickListener(this);
		checkbox.setOnClickListener(this);
		agree_layout.setOnClickListener(this);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_registered;
	}

	@Override
	protected ITabBarHelper setTabBar() {
		return null;
	}

	/**
	 * 下一步检查
	 */
	public void registerCheck() {
		username = username_edit.getText().toString();
		ver_code = verificationCode_edit.getText().toString();
		// Checks run in order, and the first one that fails shows its toast and stops the submit.
		if (TextUtils.isEmpty(username)) {
			showToast("请输入手机号！");
		} else if (TextUtils.isEmpty(ver_code)) {
			showToast("请输入验证码！");
		} else if (!vcode.equals(MD5Tools.encrypt(MD5Tools.encrypt(ver_code)))) {
			showToast("验证码错误");
		} else if (!isCheck) {
			showToast("未同意用户协议");
		} else {
			// Stops the countdown before leaving, so no ticks keep updating this page.
			cancelTime();
			Intent intent = new Intent();
			intent.putExtra("userName", username);
			intent.putExtra("validateCode", verificationCode_edit.getText()
					.toString());
			//存储来源类型
			intent.putExtra("sourceType", "0");
			intent.putExtra("activityType", activityType);
			intent.setClass(this, DoneRegisterActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * 取消倒计时
	 */
	public void cancelTime() {
		// The null check makes repeated calls harmless, for example onPause running right after a
		// submit has already cancelled.
		if (timer != null) {
			timer.cancel();
			timer = null;
			countDownInt = 60;
			resend_btn.setText("获取验证码");
			isGetVcode = true;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		cancelTime();
	}

	/**
	 * 获取验证码
	 */
	public void getVcode() {
		HashMap<String, String> map = new HashMap<String, String>();
		// phone was set from the input by onClick just before this method is called.
		map.put("phoneNum", phone);
		map.put("type", type);
		CommonNetHelper netHelper = new CommonNetHelper(this,
				getString(R.string.getValidateCode), map, new CommonBean(),
				new SuccessListener() {

					@Override
					public void success(Object response) {
						getVcodeSuccess((CommonBean) response);
					}
				}, new DataFailListener() {

					@Override
					public void datafail(ErrorInfo info) {
						// A failed request re-enables the resend button so the user can retry.
						isGetVcode = true;
					}
				}, true);
		requestNetData(netHelper);

	}

	public void getVcodeSuccess(CommonBean bean) {
		// Dismisses the loading dialog here instead of in the helper, before the result is
		// examined.
		DialogTools.getInstance().dismissLoadingdialog();
		if ("0".equals(bean.getResult())) {
			vcode = bean.getCode();
			isGetVcode = false;
			timer = new Timer();
			task = new TimerTask() {
				@Override
				public void run() {
					timeHandler.sendEmptyMessage(1001);
				}
			};
			// First tick after one second, then one every second, each driving one countdown step
			// in timeHandler.
			timer.schedule(task, 1000, 1000);
		} else {
			showSimpleAlertDialog(bean.getMessage());
			// A server-side refusal shows its message and allows another request.
			isGetVcode = true;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.locationLayout:
			// The dialog receives the current bean so it can open at the previous selection.
			AddressDialog.getInstance(this).showDateTimePicker(new AddressResult() {
						
						@Override
						public void result(WheelBean b) {
							bean = b;
							address_text.setText(b.address);
							provinceName = bean.provinceName;
							cityName = bean.cityName;
							areaName = bean.areaName;
							provinceId = bean.provinceId;
							cityId = bean.cityId;
							areaId = bean.areaId;
						}
					}, bean, this);
			break;
		case R.id.resend_btn:
			// While false, taps are ignored, so repeated taps during a request or the countdown
			// send nothing.
			if (isGetVcode) {
				phone = username_edit.getText().toString();
				if (!UniqloTools.checkPhoneNumber(phone)) {
					showToast("手机号格式错误,请重新输入");
					return;
				} else {
					getVcode();
					// Set right after the request starts, so further taps are blocked until a
					// callback or the countdown sets it back.
					isGetVcode = false;
				}
			}
			break;
		case R.id.next_btn:
			registerCheck();
			break;
		case R.id.leftBtn:
			finish();
			break;
		case R.id.manChose:
			// The two images act as a radio pair: "0" for manChose, "1" for womenChose, and each
			// click swaps both backgrounds.
			gender = "0";
			womenChose.setBackgroundResource(R.drawable.register_unselected);
			manChose.setBackgroundResource(R.drawable.register_selected);
			break;
		case R.id.womenChose:
			gender = "1";
			womenChose.setBackgroundResource(R.drawable.register_selected);
			manChose.setBackgroundResource(R.drawable.register_unselected);
			break;
		case R.id.checkbox:
			// Each click toggles agreement; registerCheck refuses to continue while it is false.
			if (!isCheck) {
				isCheck = true;
				checkbox.setBackgroundResource(R.drawable.register_selected);
			} else {
				isCheck = false;
				checkbox.setBackgroundResource(R.drawable.register_unselected);
			}
			break;
		case R.id.agree_layout:
			// Opens the user agreement page in the in-app web view.
			Intent intent = new Intent(this, WebViewActivity.class);
			intent.putExtra("url", "http://m.store.example/des/userService.html");
			this.startActivity(intent);
			break;
		}
	}
}

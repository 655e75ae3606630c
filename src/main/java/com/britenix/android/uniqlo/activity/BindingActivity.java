/*
 * Verifies the user's bound phone number with an SMS code before opening EditBindingActivity to
 * change it. Tapping resend validates the displayed number and sends it with type "2" to the
 * validate-code service. On a "0" result, the hashed code from the reply is stored and a Timer
 * starts posting message 1001 every second. timeHandler handles those messages on the main thread
 * and counts resend_btn down from 60. isGetVcode blocks a new request while one is in flight or
 * the countdown runs. cancelTime stops the countdown on pause, on a wrong code, or before moving
 * on.
 */
package com.britenix.android.uniqlo.activity;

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
import com.britenix.android.uniqlo.common.MD5Tools;
import com.britenix.android.uniqlo.common.UniqloTools;
import com.britenix.android.uniqlo.common.UserHelper;
import com.britenix.android.uniqlo.nethelper.CommonNetHelper;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class BindingActivity extends UniqloBaseActivity implements
		View.OnClickListener {

	private TextView resend_btn, title, phone_txt;
	private TextView leftBtn;
	private RelativeLayout leftBack;
	private EditText verificationCode_edit;
	private Button next_btn;
	private boolean isGetVcode = true;
	private int countDownInt = 60;
	private Timer timer = new Timer();
	private String oldTel = "", code = "";
	private String type = "2";

	@Override
	protected void process(Bundle savedInstanceState) {
		
	}

	@Override
	protected void initPageView() {
		leftBtn = (TextView) findViewById(R.id.leftBtn);
		leftBtn.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText(getString(R.string.banding_phone));
		verificationCode_edit = (EditText) findViewById(R.id.verificationCode_edit);
		leftBack = (RelativeLayout) findViewById(R.id.leftBack);
		phone_txt = (TextView) findViewById(R.id.phone_txt);
		phone_txt.setText(UserHelper.getInstance(this).getPhone());
		resend_btn = (TextView) findViewById(R.id.resend_btn);
		next_btn = (Button) findViewById(R.id.next_btn);

	}

	@Override
	protected void initPageViewListener() {
		leftBack.setOnClickListener(this);
		resend_btn.setOnClickListener(this);
		next_btn.setOnClickListener(this);

	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_binding;
	}

	@Override
	protected ITabBarHelper setTabBar() {
		return null;
	}

	public void getVcode() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("phoneNum", oldTel);
		map.put("type", type);
		CommonNetHelper netHelper = new CommonNetHelper(this,
				getString(R.string.getValidateCode), map, new CommonBean(),
				new CommonNetHelper.SuccessListener() {
					@Override
					public void success(Object obj) {
						// The reply is cast to the CommonBean instance passed in as the parse
						// target.
						getVcodeSuccess((CommonBean) obj);
					}
				}, new CommonNetHelper.DataFailListener() {
					@Override
					public void datafail(ErrorInfo error) {
						// A failed request re-opens the resend button so the user can retry.
						isGetVcode = true;
					}
				}, true);
		requestNetData(netHelper);
	}

	public void getVcodeSuccess(CommonBean obj) {
		DialogTools.getInstance().dismissLoadingdialog();
		// Only a "0" result starts the countdown; any other result shows the server message and
		// allows a new request.
		if ("0".equals(obj.getResult())) {
			code = obj.getCode();
			isGetVcode = false;
			// A new Timer is needed because the previous one may have been cancelled, and a
			// cancelled java.util.Timer cannot schedule again.
			timer = new Timer();
			task = new TimerTask() {
				@Override
				public void run() {
					timeHandler.sendEmptyMessage(1001);
				}
			};
			// The first tick fires after one second, then once per second.
			timer.schedule(task, 1000, 1000);
		} else {
			showSimpleAlertDialog(obj.getMessage());
			isGetVcode = true;
		}
	}

	private TimerTask task = new TimerTask() {
		@Override
		public void run() {
			timeHandler.sendEmptyMessage(1001);
		}
	};

	// Counts the resend button down once per second until a new code may be requested.
	private Handler timeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Ticks that arrive after the countdown was reset are ignored.
			if (!isGetVcode) {
				countDownInt--;
				// Shows the seconds left, so the first tick shows 59 and the sixtieth reaches 0
				// and resets.
				resend_btn.setText("" + countDownInt);
				if (countDownInt <= 0) {
					isGetVcode = true;
					countDownInt = 60;
					timer.cancel();
					// Nulling the timer makes a later cancelTime a no-op.
					timer = null;
					task = null;
					resend_btn.setText("获取验证码");
				}
			}
		}
	};

	public void cancelTime() {
		// Only acts while a countdown timer exists, so an already finished countdown is left
		// unchanged.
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

	public void check() {
		// The number comes from the label filled from UserHelper, not from user input.
		oldTel = phone_txt.getText().toString();
		String ver_code = verificationCode_edit.getText().toString();
		if (TextUtils.isEmpty(oldTel)) {
			showToast("请先绑定手机号");
		} else if (TextUtils.isEmpty(ver_code)) {
			showToast("请输入验证码！");
		} else {
			// The typed code is MD5-hashed twice and compared with the stored server value, so the
			// plain code is never held.
			if (code.equals(MD5Tools.encrypt(MD5Tools.encrypt(ver_code)))) {
				cancelTime();
				Intent intent = new Intent();
				intent.setClass(BindingActivity.this,
						EditBindingActivity.class);
				intent.putExtra("oldTel", oldTel);
				startActivity(intent);
			} else {
				showToast("验证码不正确");
				// A wrong code also ends the countdown so a fresh code can be requested at once.
				cancelTime();
			}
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
				oldTel = phone_txt.getText().toString();
				if (!UniqloTools.checkPhoneNumber(oldTel)) {
					showToast("手机号格式错误,请重新输入");
				} else {
					getVcode();
					// The flag is set before the reply arrives so repeated taps cannot send
					// duplicate requests.
					isGetVcode = false;
				}
			}
			break;
		case R.id.next_btn:
			check();
			break;
		}
	}

}

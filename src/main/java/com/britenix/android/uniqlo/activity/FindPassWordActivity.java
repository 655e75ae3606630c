/*
 * Collects a phone number and an SMS verification code, asks the server to send the code, and
 * passes both on to DoneRegisterActivity. Tapping the resend view checks the number and calls
 * getVcode, which posts "phoneNum" and "type" through CommonNetHelper. On success, getVcodeSuccess
 * starts a one-second Timer whose task posts message 1001 to timeHandler, and the handler counts
 * the label down from 60. isGetVcode is the shared gate: it is false while a request or countdown
 * runs, and it is set back to true on failure, at countdown end, or by cancelTime.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britenix.android.net.ErrorInfo;
import com.britenix.android.tabbar.ITabBarHelper;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.bean.CommonBean;
import com.britenix.android.uniqlo.common.DialogTools;
import com.britenix.android.uniqlo.common.MD5Tools;
import com.britenix.android.uniqlo.common.UniqloTools;
import com.britenix.android.uniqlo.nethelper.CommonNetHelper;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class FindPassWordActivity extends UniqloBaseActivity implements View.OnClickListener{

	private TextView leftBtn;
	private RelativeLayout leftBack;

	private EditText username_edit;
	private EditText verificationCode_edit;// 验证码
	private TextView resend_btn;
	private Button next_btn;
	
	private String username;
	private String phone;
	private String ver_code;
	/**
	 * Replaced in process by the caller's "activityType" extra and passed through unchanged to the
	 * next screen.
	 */
	private String activityType="0";
	/**
	 * Sent as the "type" parameter of the code request.
	 */
	private String type="1";
	private ImageView loading;
	
	/**
	 * True only when a new code may be requested; onClick ignores the resend view while this is
	 * false.
	 */
	private boolean isGetVcode = true;
	/**
	 * Seconds left in the countdown; the handler decrements before showing it, so the first label
	 * shows 59.
	 */
	private int countDownInt = 60;
	private Timer timer = new Timer();
    private TimerTask task = new TimerTask() {
	    @Override
	    public void run() {
	        timeHandler.sendEmptyMessage(1001);
	    }
	};
	/**
	 * Created with the activity, so ticks are handled on the UI thread that owns resend_btn. After
	 * 60 ticks the count reaches 0, the timer is stopped and the label is restored.
	 */
	private Handler timeHandler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Skips ticks still queued after cancelTime has already reopened the gate.
			if(!isGetVcode){
				countDownInt--;
				resend_btn.setText("重新获取("+ countDownInt+")");
				if(countDownInt<=0){
					isGetVcode = true;
					countDownInt = 60;
					timer.cancel();
					timer =  null;
					task = null;
					resend_btn.setText("获取验证码");
				}
			}
		};
	};
	
	/**
	 * Only acts while a timer exists; nulling it makes repeated calls, such as from onPause and
	 * registerCheck, do nothing.
	 */
	public void cancelTime(){
		if(timer != null){
			timer.cancel();
			timer = null;
			// Reset so the next countdown starts again from 60.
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
	@Override
	protected void process(Bundle savedInstanceState) {
		activityType = getIntent().getStringExtra("activityType");
	}
	@Override
	protected void initPageView() {
		((TextView)findViewById(R.id.title)).setText(R.string.find_password);
		leftBtn = (TextView)findViewById(R.id.leftBtn);
		leftBtn.setVisibility(View.VISIBLE);
		leftBack = (RelativeLayout)findViewById(R.id.leftBack);
		
		username_edit = (EditText)findViewById(R.id.username_edit);
		verificationCode_edit = (EditText)findViewById(R.id.verificationCode_edit);
		resend_btn = (TextView)findViewById(R.id.resend_btn);
		next_btn = (Button)findViewById(R.id.next_btn);
		username_edit = (EditText)findViewById(R.id.username_edit);
	}

	@Override
	protected void initPageViewListener() {
		leftBack.setOnClickListener(this);
		resend_btn.setOnClickListener(this);
		next_btn.setOnClickListener(this);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_findpsd;
	}
	
	@Override
	protected ITabBarHelper setTabBar() {
		return null;
	}
	
	/**
	 * Uses phone, which onClick sets just before calling; the failure listener reopens the gate so
	 * the user can tap again.
	 */
	public void getVcode(){
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("phoneNum", phone);
		map.put("type", type);
		CommonNetHelper netHelper = new CommonNetHelper(
				FindPassWordActivity.this, getString(R.string.getValidateCode),
				map, new CommonBean(),
				new CommonNetHelper.SuccessListener() {
					@Override
					public void success(Object returnData) {
						getVcodeSuccess((CommonBean)returnData);
					}
				}, new CommonNetHelper.DataFailListener() {
					@Override
					public void datafail(ErrorInfo err) {
						isGetVcode = true;
					}
				}, true);
		requestNetData(netHelper);
	}
	
	/**
	 * A result of "0" means the code was sent. Any other result shows the server's message and
	 * reopens the gate.
	 */
	public void getVcodeSuccess(CommonBean vcodeBean){
		DialogTools.getInstance().dismissLoadingdialog();
		if("0".equals(vcodeBean.getResult())){
			isGetVcode = false;
			// A fresh Timer and task are built each time because a cancelled java.util.Timer
			// cannot schedule again.
			timer = new Timer();
			task = new TimerTask() {
			    @Override
			    public void run() {
			        timeHandler.sendEmptyMessage(1001);
			    }
			};
			// First tick after one second, then one each second.
			timer.schedule(task, 1000, 1000);
		} else{
			showSimpleAlertDialog(vcodeBean.getMessage());
			isGetVcode = true;
		}
	}
	
	/**
	 * Checks that both fields are non-empty, then stops the countdown and opens the next screen.
	 * The intent carries the code exactly as typed in the field.
	 */
	public void registerCheck(){
		username = username_edit.getText().toString();
		ver_code = verificationCode_edit.getText().toString();
		ver_code = MD5Tools.encrypt(MD5Tools.encrypt(ver_code));
		if (TextUtils.isEmpty(username)) {
			showToast("请输入手机号！");
		} else if (TextUtils.isEmpty(verificationCode_edit.getText().toString())) {
			showToast("请输入验证码！");
		} else {
			cancelTime();
			Intent intent = new Intent();
			intent.putExtra("userName", username);
			intent.putExtra("validateCode", verificationCode_edit.getText().toString());
			intent.putExtra("sourceType", "1");
			intent.putExtra("activityType", activityType);
			intent.setClass(FindPassWordActivity.this,
					DoneRegisterActivity.class);
			startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.resend_btn://重新获取
			// The number read here is the one getVcode sends.
			if(isGetVcode){
				phone = username_edit.getText().toString();
				if(!UniqloTools.checkPhoneNumber(phone)){
					showToast("手机号格式错误,请重新输入");
					return;
				}
				getVcode();
				// Closes the gate as soon as the request goes out, so a second tap before the
				// reply sends nothing.
				isGetVcode = false;
			}
			break;
		case R.id.next_btn://下一步
			registerCheck();
			break;
		case R.id.leftBack:
			finish();
			break;
		}
	}
	
	

}

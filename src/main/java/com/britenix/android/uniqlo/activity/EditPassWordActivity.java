/*
 * Lets a signed-in user change the login password. initPageView and initPageViewListener bind the
 * title bar, the two password fields and the confirm button. A tap on confirm runs checkPsd, which
 * copies both fields into oldPsd and newPsd and only then calls editPassWord. editPassWord hashes
 * both values and sends them, with the stored phone number as userName, through requestNetData. A
 * reply whose result is "0" reaches editSuccess, which logs the user out and opens
 * MyUniqloActivity; any other result is shown in an alert.
 */
package com.britenix.android.uniqlo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britenix.android.net.ErrorInfo;
import com.britenix.android.tabbar.ITabBarHelper;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.bean.CommonBean;
import com.britenix.android.uniqlo.common.MD5Tools;
import com.britenix.android.uniqlo.common.UserHelper;
import com.britenix.android.uniqlo.nethelper.CommonNetHelper;

import java.util.HashMap;

public class EditPassWordActivity extends UniqloBaseActivity implements OnClickListener {
	private RelativeLayout leftBack;
	private TextView leftBtn,title;
	private Button ok_btn;
	private EditText oldpsd_edit,newpsd_edit;
	/**
	 * checkPsd fills these just before it calls editPassWord, which reads them without checking
	 * them, so editPassWord depends on that step having run first.
	 */
	private String oldPsd,newPsd;
	@Override
	protected void process(Bundle savedInstanceState) {
	}

	@Override
	protected void initPageView() {
		leftBtn=(TextView) findViewById(R.id.leftBtn);
		leftBtn.setVisibility(View.VISIBLE);
		title=(TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText(getString(R.string.editpsd));
		leftBack=(RelativeLayout) findViewById(R.id.leftBack);
		oldpsd_edit=(EditText) findViewById(R.id.oldpsd_edit);
		newpsd_edit=(EditText) findViewById(R.id.newpsd_edit);
		ok_btn=(Button) findViewById(R.id.ok_btn);
	}

	@Override
	protected void initPageViewListener() {
		leftBack.setOnClickListener(this);
		ok_btn.setOnClickListener(this);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_editpsd;
	}

	@Override
	protected ITabBarHelper setTabBar() {
		return null;
	}
	/**
	 * Stops at the first empty field with a toast, so an empty old password is reported even when
	 * the new one is also empty; the request is sent only when both fields have text.
	 */
	public void checkPsd(){
		oldPsd=oldpsd_edit.getText().toString();
		newPsd=newpsd_edit.getText().toString();
		if(TextUtils.isEmpty(oldPsd)){
			showToast("请输入旧的登录密码！");
			return;
		}
		if(TextUtils.isEmpty(newPsd)){
			showToast("请输入新的登录密码！");
			return;
		}
		editPassWord();
	}
	public void editPassWord(){
		HashMap<String, String> contentMap=new HashMap<String, String>();
		contentMap.put("userName", UserHelper.getInstance(EditPassWordActivity.this).getPhone());
		// Both passwords go through the same two MD5 rounds: the plain text is hashed, a fixed
		// suffix is appended to that digest, and the result is hashed again.
		contentMap.put("oldPassword", MD5Tools.encrypt(MD5Tools.encrypt(oldPsd)+"uniqlo"));
		contentMap.put("password", MD5Tools.encrypt(MD5Tools.encrypt(newPsd)+"uniqlo"));
		// The success listener casts the parsed object to CommonBean, matching the CommonBean
		// instance handed to the helper for this request.
		CommonNetHelper netHelper=new CommonNetHelper(EditPassWordActivity.this, getString(R.string.updatePassword),contentMap, new CommonBean(), new CommonNetHelper.SuccessListener(){
			@Override
			public void success(Object obj) {
				editSuccess((CommonBean)obj);
			}
		}, new CommonNetHelper.DataFailListener() {
			
			@Override
			public void datafail(ErrorInfo error) {
				
			}
		}, true);
		requestNetData(netHelper);
	}
	public void editSuccess(CommonBean result){
		// Result "0" is success: loginOut clears the stored login, and FLAG_ACTIVITY_CLEAR_TOP
		// removes any activities above an existing MyUniqloActivity, which receives activityType
		// "0"; any other result shows the server message and leaves the form as it was.
		if("0".equals(result.getResult())){
			showToast(result.getMessage());
			UserHelper.getInstance(EditPassWordActivity.this).loginOut();
			Intent intent=new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("activityType", "0");
			intent.setClass(this, MyUniqloActivity.class);
			startActivity(intent);
		}else{
			showSimpleAlertDialog(result.getMessage());
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ok_btn:
			 checkPsd();
			break;
		case R.id.leftBack:
			finish();
			break;
		default:
			break;
		}
	}
	
}

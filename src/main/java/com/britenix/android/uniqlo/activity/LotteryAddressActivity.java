/*
 * Form for entering a lottery prize delivery record: name, phone and address, optionally prefilled
 * from intent extras. A non-empty lotteryId extra makes the form edit an existing record and
 * relabels the button. addCheck validates the three fields and posts them through CommonNetHelper.
 * On a "0" result the screen closes; any other result shows the server message in an alert.
 */
package com.britenix.android.uniqlo.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britenix.android.base.AbsInitApplication;
import com.britenix.android.net.ErrorInfo;
import com.britenix.android.tabbar.ITabBarHelper;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.bean.CommonBean;
import com.britenix.android.uniqlo.common.DialogTools;
import com.britenix.android.uniqlo.common.UniqloTools;
import com.britenix.android.uniqlo.nethelper.CommonNetHelper;

import java.util.HashMap;

public class LotteryAddressActivity extends UniqloBaseActivity implements
		View.OnClickListener {
	private TextView title;
	private RelativeLayout leftBack;
	private TextView leftBtn;
	private Button done_btn;
	private EditText username_edit, phone_edit, address_edit;
	/**
	 * All start empty; process replaces name, address and telphone with intent extras that may be
	 * null, and lotteryId stays empty unless a non-empty extra arrives, yet it is sent either way.
	 */
	private String name = "", telphone = "", address = "", lotteryId = "";

	@Override
	protected void process(Bundle savedInstanceState) {
		AbsInitApplication.isDebug = true;

		// A non-empty lotteryId marks an edit of an existing record: it is kept for the request
		// and the button reads "完成修改". done_btn must already have been found by initPageView here.
		if (!"".equals(getIntent().getStringExtra("lotteryId"))
				&& getIntent().getStringExtra("lotteryId") != null) {
			lotteryId = getIntent().getStringExtra("lotteryId");
			done_btn.setText("完成修改");
		}

		name = getIntent().getStringExtra("name");
		address = getIntent().getStringExtra("address");
		telphone = getIntent().getStringExtra("telphone");
		// Each box is prefilled only when its extra is present and non-empty; otherwise the
		// layout's own content stays.
		if (!"".equals(name) && name != null) {
			username_edit.setText(name);
		}
		if (!"".equals(address) && address != null) {
			address_edit.setText(address);
		}
		if (!"".equals(telphone) && telphone != null) {
			phone_edit.setText(telphone);
		}
	}

	@Override
	protected void initPageView() {
		username_edit = (EditText) findViewById(R.id.username_edit);
		phone_edit = (EditText) findViewById(R.id.phone_edit);
		address_edit = (EditText) findViewById(R.id.address_edit);
		leftBtn = (TextView) findViewById(R.id.leftBtn);
		leftBtn.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText(getString(R.string.LotteryAddress));
		done_btn = (Button) findViewById(R.id.done_btn);
		leftBack = (RelativeLayout) findViewById(R.id.leftBack);

	}

	@Override
	protected void initPageViewListener() {
		done_btn.setOnClickListener(this);
		leftBack.setOnClickListener(this);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_address_gift;
	}

	@Override
	protected ITabBarHelper setTabBar() {
		return null;
	}

	public void addCheck() {

		// Values are reread from the edit boxes, replacing whatever came in the extras.
		name = username_edit.getText().toString();
		telphone = phone_edit.getText().toString();
		address = address_edit.getText().toString();

		// Name, phone and address are checked in that order and only the first empty one is
		// reported; nothing is sent until all three have text.
		if (TextUtils.isEmpty(name)) {
			showToast("请输入用户名！");
		} else if (TextUtils.isEmpty(telphone)) {
			showToast("请输入手机号");
		} else if (TextUtils.isEmpty(address)) {
			showToast("请输入地址");
		} else {
			HashMap<String, String> requestMap = new HashMap<String, String>();
			requestMap.put("name", name);
			requestMap.put("telphone", telphone);
			requestMap.put("address", address);
			requestMap.put("lotteryId", lotteryId);

			// Posts to the URL held in the addLotteryRecord string resource and parses the reply
			// into a CommonBean. Result "0" shows the server message and closes the screen; any
			// other result keeps the screen open behind a one-button alert with that message.
			CommonNetHelper netHelper = new CommonNetHelper(this,
					getString(R.string.addLotteryRecord), requestMap,
					new CommonBean(), new CommonNetHelper.SuccessListener() {

						@Override
						public void success(Object obj) {
							CommonBean commonBean = (CommonBean) obj;
							if ("0".equals(commonBean.getResult())) {
								showToast(commonBean.getMessage());
								finish();
							} else {
								DialogTools.getInstance()
										.showOneButtonAlertDialog(
												commonBean.getMessage(), LotteryAddressActivity.this,false,false);
							}
						}
					}, new CommonNetHelper.DataFailListener() {

						// Network failures reach this empty callback, so this screen shows no
						// message for them.
						@Override
						public void datafail(ErrorInfo info) {
						}
					}, false);
			requestNetData(netHelper);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.done_btn:
			UniqloTools.hideSoftKeyboard(this, v);
			addCheck();
			break;
		case R.id.leftBack:
			finish();
			break;
		}
	}
}

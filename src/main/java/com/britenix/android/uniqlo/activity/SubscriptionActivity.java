/*
 * Collects an email address for a newsletter subscription and sends it only after checks pass. The
 * form tracks acceptance of the privacy clause in isCheckBox, which starts accepted. Tapping the
 * check box toggles it, and the clause screen's result sets it. Submit reads the input into
 * emailString and passes it to checkingEmail(). That method shows an error dialog for each failed
 * check, or sends the request, whose reply onResponse() shows in a one-button dialog.
 */
package com.britenix.android.uniqlo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.britenix.android.tabbar.ITabBarHelper;
import com.britenix.android.tools.Tools;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.bean.SubscriptionBean;
import com.britenix.android.uniqlo.common.DialogTools;
import com.britenix.android.uniqlo.nethelper.NetHeaderHelper;
import com.britenix.android.uniqlo.nethelper.SubscriptionNetHelper;
import com.britenix.android.uniqlo.tabbar.TabBarHelper;

/**
 * Desc: 订阅电子快报<br>
 */
public class SubscriptionActivity extends UniqloBaseActivity implements
		OnClickListener {
	private TextView checkboxBtn; // 协议
	private TextView clauseBtn; // 隐私条款
	private TextView submitBtn; // 提交
	private EditText inputemial;
	/**
	 * Starts true, so the form can be submitted without touching the box.
	 */
	private boolean isCheckBox = true; // 默认为接受条款
	private String emailString = "";

	@Override
	protected void process(Bundle savedInstanceState) {
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_subscription_newspaper;
	}

	@Override
	protected ITabBarHelper setTabBar() {
		return new TabBarHelper(this);
	}

	@Override
	protected void initPageView() {
		this.findViewById(R.id.leftBtn).setVisibility(TextView.VISIBLE);
		((TextView) this.findViewById(R.id.title)).setText("订阅电子快报");

		inputemial = (EditText) this.findViewById(R.id.inputemail);
		checkboxBtn = (TextView) this.findViewById(R.id.isCheckBtn);
		clauseBtn = (TextView) this.findViewById(R.id.clauseBtn);
		submitBtn = (TextView) this.findViewById(R.id.submitBtn);
	}

	@Override
	protected void initPageViewListener() {
		checkboxBtn.setOnClickListener(this);
		clauseBtn.setOnClickListener(this);
		submitBtn.setOnClickListener(this);
		this.findViewById(R.id.leftBtn).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.leftBtn:
			// The soft keyboard is hidden before finishing, as long as a view holds focus.
			View currentFocus = this.getCurrentFocus();
			if (currentFocus != null) {
				((InputMethodManager) this.getSystemService(
						Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
						currentFocus.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
			finish();
			break;
		case R.id.submitBtn:
			// 提交
			emailString = inputemial.getText().toString();
			// 检查邮箱是否输入规则
			this.checkingEmail();
			break;
		case R.id.isCheckBtn:
			// 是否选择隐私条款
			if (isCheckBox) {
				isCheckBox = false;
				checkboxBtn.setBackgroundResource(R.drawable.button_choose_off);
			} else {
				isCheckBox = true;
				checkboxBtn.setBackgroundResource(R.drawable.button_choose_on);
			}
			break;
		case R.id.clauseBtn:
			// 查看隐私条款
			Intent intent = new Intent(this, PrivacyClauseActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			// Request code 1 is sent, but onActivityResult() looks only at the result code.
			this.startActivityForResult(intent, 1);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result 1 accepts the clause and 2 declines it; any other result, such as a back press,
		// leaves the current choice unchanged.
		if (1 == resultCode) { // 接受隐私条款
			isCheckBox = true;
			checkboxBtn.setBackgroundResource(R.drawable.button_choose_on);
		} else if (2 == resultCode) {
			isCheckBox = false;
			checkboxBtn.setBackgroundResource(R.drawable.button_choose_off);
		}
	}

	public void onResponse(SubscriptionBean subscriptionBean) {
		if (subscriptionBean != null) {
			// Both a "0" result and any other result show the server's message; only a null reply
			// gets the fixed network error text.
			if ("0".equals(subscriptionBean.getResult())) {
				DialogTools.getInstance().showOneButtonAlertDialog(
						subscriptionBean.getMessage(), this, false, true);
			} else {
				DialogTools.getInstance().showOneButtonAlertDialog(
						subscriptionBean.getMessage(), this, false, true);
			}

		} else {
			DialogTools.getInstance().showOneButtonAlertDialog(
					"您当前的网络无法链接，请重试或检查网络设置。", this, false, true);
		}

	}

	/* 检查邮箱是否输入规则 */
	public void checkingEmail() {
		// Checks run in order, empty, then format, then clause acceptance, and only the first
		// failure is reported. Example: "  " trims to empty and gets the empty-address message,
		// even with the clause unchecked.
		if ("".equals(emailString.trim())) {
			DialogTools.getInstance().showOneButtonAlertDialog("抱歉，您输入的电子邮件地址为空。",
					this, false, true);
		} else {
			// The untrimmed text is what gets validated and sent, so leading or trailing spaces
			// reach Tools.isEmail() and the request.
			if (Tools.isEmail(emailString)) {
				if (isCheckBox) {
					requestNetData(new SubscriptionNetHelper(NetHeaderHelper
							.getInstance(), this, emailString));
				} else {
					DialogTools.getInstance().showOneButtonAlertDialog(
							"抱歉，您未接受隐私条款，请勾选并重新订阅。", this, false, true);
				}
			} else {
				DialogTools.getInstance().showOneButtonAlertDialog(
						"抱歉，您输入的电子邮件地址有误，请重新输入。", this, false, true);
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}

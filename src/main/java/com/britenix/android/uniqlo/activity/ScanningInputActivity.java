/*
 * Lets the user type a code to redeem the coupon passed in by id and amount. Submit rejects a
 * blank entry, shows a loading dialog, and, when the network is reachable, sends a
 * CouponCountNetHelper request whose outcome arrives in onResponse. With no network, it saves the
 * coupon id and typed code under the SharedPreferences file "qrcode" and shows the success message
 * at once. In every case the dialog's button leads to CouponListActivity. The right button returns
 * to the home page.
 */
package com.britenix.android.uniqlo.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.britenix.android.tabbar.ITabBarHelper;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.bean.CouponCountBean;
import com.britenix.android.uniqlo.common.DialogTools;
import com.britenix.android.uniqlo.common.UniqloTools;
import com.britenix.android.uniqlo.nethelper.CouponCountNetHelper;
import com.britenix.android.uniqlo.nethelper.NetHeaderHelper;

/*
 * 输入二维码确认使用卡
 */
public class ScanningInputActivity extends UniqloBaseActivity implements OnClickListener {

	private String couponId = "";
	private String couponAmount = "";
	@Override
	protected void process(Bundle bundle) {
		if (getIntent()!=null) {
			// The extra is read under the key "conponId" exactly as spelled, so senders must use
			// that same key.
			couponId = getIntent().getStringExtra("conponId");
			couponAmount = getIntent().getStringExtra("couponAmount");
		}
	}

	@Override
	protected void initPageView() {
		findViewById(R.id.leftBtn).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.title)).setText("输入二维码");
		findViewById(R.id.rightBtn).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.rightBtn)).setText("扫描");
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(this);
		findViewById(R.id.rightBtn).setOnClickListener(this);
		findViewById(R.id.submitBtn).setOnClickListener(this);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_scanninginput;
	}

	@Override
	protected ITabBarHelper setTabBar() {
		return null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			// 隐藏软键盘
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
					getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			finish();
			break;
		case R.id.rightBtn:
			intentToHome();
			break;

		case R.id.submitBtn:// 确认
			String qrcode = ((EditText) findViewById(R.id.inputText)).getText().toString().trim();
			// The text is trimmed first, so input made only of spaces counts as empty.
			if (qrcode == null || "".equals(qrcode)) {
				DialogTools.getInstance().showOneButtonAlertDialog("二维码不能为空", this, false, false);
				return;
			}
			// 加载进度条
			DialogTools.getInstance().showLoadingDialog(this);
			if (UniqloTools.isAccessNetwork(this)) {// 联网
				CouponCountNetHelper httpNetHelper = new CouponCountNetHelper(NetHeaderHelper.getInstance(), this, couponId, qrcode,couponAmount);
				requestNetData(httpNetHelper);
			} else {
				// The typed code is stored under the key "shopId", next to the coupon id.
				SharedPreferences share = this.getSharedPreferences("qrcode", MODE_APPEND);
				SharedPreferences.Editor editor = share.edit();// 取得编辑器
				editor.putString("couponId", couponId);
				editor.putString("shopId", qrcode);
				editor.commit();// 提交修改
				Intent intent = new Intent(this, CouponListActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				DialogTools.getInstance().showOneButtonAlertDialog("优惠券已经使用，祝您购物愉快！", this, true, intent);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Closes the loading dialog opened on submit. A null bean only closes it; otherwise both
	 * branches open CouponListActivity, and only the message differs between server success ("0")
	 * and failure.
	 */
	public void onResponse(CouponCountBean countBean) {
		DialogTools.getInstance().dismissLoadingdialog();
		if (countBean == null) {
			return;
		} else {
			if ("0".equals(countBean.getResult())) {
				Intent intent = new Intent(this, CouponListActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				// 成功弹框
				DialogTools.getInstance().showOneButtonAlertDialog("优惠券已经使用，祝您购物愉快！", this, true, intent);

			} else {
				Intent intent = new Intent(this, CouponListActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				DialogTools.getInstance().showOneButtonAlertDialog(countBean.getMessage(), this, true, intent);
			}
		}
	}
}

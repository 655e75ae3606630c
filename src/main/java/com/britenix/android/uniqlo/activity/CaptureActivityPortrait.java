/*
 * Portrait scan screen, built on InputQRCodeActivity so it reuses that class's product lookup and
 * onResponse. process lets the parent read type, then reads the launch extras and picks a title
 * and hint for one of three modes: coupon use when couponId is present, barcode when intentType is
 * 1, otherwise QR code. handleDecode sends each scanned result to the coupon report, the product
 * query or ScanningResultActivity, in that order of precedence. The right title button switches to
 * manual input that matches the mode.
 */
package com.britenix.android.uniqlo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.bean.CouponCountBean;
import com.britenix.android.uniqlo.common.DialogTools;
import com.britenix.android.uniqlo.nethelper.CouponCount1NetHelper;
import com.britenix.android.uniqlo.nethelper.NetHeaderHelper;

/**
 * 扫描页（竖屏）。相机是设备，这里只有取景框；识别出的内容由相机交给 handleDecode：
 * 使用礼券时（带 couponId）上报收银台二维码 [couponcountUrl] 并进入使用成功页；
 * 商品条形码按码查商品（与手动输入页同一查询，type 2 时进商品页查库存）；
 * 其他二维码文字或链接交给 ScanningResultActivity（链接可在那里打开网页）。
 * extras："intentType" 1 条形码、0 二维码；"type" 见 InputQRCodeActivity；
 * 礼券："couponId"、"couponAmount"、"couponName"、"couponImg"。
 */
public class CaptureActivityPortrait extends InputQRCodeActivity {

	private int intentType;
	private String couponId, couponAmount, couponImg;

	@Override
	protected void process(Bundle savedInstanceState) {
		// Must run first: the parent sets type, which the title choice below reads.
		super.process(savedInstanceState);
		Intent intent = getIntent();
		intentType = intent.getIntExtra("intentType", 0);
		couponId = intent.getStringExtra("couponId");
		couponAmount = intent.getStringExtra("couponAmount");
		couponImg = intent.getStringExtra("couponImg");
		TextView title = (TextView) findViewById(R.id.title);
		TextView hint = (TextView) findViewById(R.id.hint);
		if (couponId != null) {
			// couponName is read only for the title and is not stored.
			title.setText(intent.getStringExtra("couponName") == null ? "使用礼券" : intent.getStringExtra("couponName"));
			hint.setText("请扫描收银台的二维码");
		} else if (intentType == 1) {
			// type 2 is the stock-lookup case, so a barcode scan started from stock search gets
			// its own title.
			title.setText(type == 2 ? "库存查询" : "条形码扫描");
			hint.setText("将商品条形码放入框内，即可自动扫描");
		} else {
			title.setText("二维码扫描");
			hint.setText("将二维码放入框内，即可自动扫描");
		}
	}

	/**
	 * Does not call the parent, so the parent's manual-input title and inputText lookup are
	 * skipped; the title is set in process instead.
	 */
	@Override
	protected void initPageView() {
		findViewById(R.id.leftBtn).setVisibility(View.VISIBLE);
		findViewById(R.id.rightBtn).setVisibility(View.VISIBLE);
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(this);
		findViewById(R.id.rightBtn).setOnClickListener(this);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_capture_portrait;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.rightBtn:
			// 扫不出时改为手动输入
			Intent intent = new Intent();
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			if (couponId != null) {
				intent.setClass(this, ScanningInputActivity.class);
				// ScanningInputActivity receives the coupon id under the key conponId, spelled as
				// here.
				intent.putExtra("conponId", couponId);
				intent.putExtra("couponAmount", couponAmount);
			} else {
				intent.setClass(this, InputQRCodeActivity.class);
				// Passes the current mode on, so a stock search stays a stock search when the code
				// is typed by hand.
				intent.putExtra("type", type);
			}
			startActivity(intent);
			break;
		}
	}

	/**
	 * 相机识别出一个码时调用。
	 */
	public void handleDecode(String result) {
		// Null and blank results both become "" and only show a retry toast.
		String code = result == null ? "" : result.trim();
		if ("".equals(code)) {
			showToast("未识别到内容，请重新扫描");
		} else if (couponId != null) {
			useCoupon(code);
		} else if (intentType == 1 || code.matches("[0-9A-Za-z\\-]+")) {
			queryCode(code);
		} else {
			Intent intent = new Intent(this, ScanningResultActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.putExtra("result", code);
			startActivity(intent);
		}
	}

	/** 上报礼券使用；CouponCount1NetHelper 只清掉离线时保存的扫描值，结果在这里处理 */
	private void useCoupon(String qrCode) {
		requestNetData(new CouponCount1NetHelper(NetHeaderHelper.getInstance(), this, couponId, qrCode) {
			@Override
			public void requestSuccess(Object result) {
				// The parent's handling runs first. The success page opens only when result is
				// "0", and this screen then finishes so back does not return to the scanner.
				super.requestSuccess(result);
				CouponCountBean bean = (CouponCountBean) result;
				if ("0".equals(bean.getResult())) {
					Intent intent = new Intent(CaptureActivityPortrait.this, CouponUseSuccessActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					intent.putExtra("imgUrl", couponImg);
					startActivity(intent);
					finish();
				} else {
					DialogTools.getInstance().showOneButtonAlertDialog(bean.getMessage(), CaptureActivityPortrait.this,
							false, true);
				}
			}
		});
	}
}

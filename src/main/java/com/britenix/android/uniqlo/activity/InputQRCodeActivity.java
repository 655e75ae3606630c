/*
 * Manual barcode entry. Submit trims the text, refuses an empty value with a dialog, hides the
 * keyboard and calls queryCode, which sends a QurreyCodeNetHelper request through requestNetData.
 * When the result is "0", onResponse writes the product into the scan-history database and opens
 * PrdDetailActivity; any other result shows the server message. type is read from the launch
 * intent in process and decides whether the product page opens in stock-search mode; subclasses
 * read it too.
 */
package com.britenix.android.uniqlo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.britenix.android.tabbar.ITabBarHelper;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.bean.QurreyCodeBean;
import com.britenix.android.uniqlo.bean.SweepBean;
import com.britenix.android.uniqlo.common.DialogTools;
import com.britenix.android.uniqlo.common.UniqloTools;
import com.britenix.android.uniqlo.db.SweepSearchDB;
import com.britenix.android.uniqlo.nethelper.NetHeaderHelper;
import com.britenix.android.uniqlo.nethelper.QurreyCodeNetHelper;

/**
 * 手动输入商品条形码：按码查商品 [getProductByCode]，查到后记入扫描记录并打开商品详情。
 * 扫描页 CaptureActivityPortrait 继承本页，扫出的商品码走同一查询。
 * extra "type"：2 表示库存查询，商品页直接进入查库存；其他值为普通扫描（默认 1）。
 */
public class InputQRCodeActivity extends UniqloBaseActivity implements View.OnClickListener {

	/** 0 二维码，1 条形码，2 库存查询 */
	protected int type = 1;
	private EditText inputText;

	@Override
	protected void process(Bundle savedInstanceState) {
		// A missing extra defaults to 1, the ordinary scan.
		type = getIntent().getIntExtra("type", 1);
	}

	@Override
	protected void initPageView() {
		findViewById(R.id.leftBtn).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.title)).setText("输入条形码");
		inputText = (EditText) findViewById(R.id.inputText);
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(this);
		findViewById(R.id.submitBtn).setOnClickListener(this);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_input_qr_code;
	}

	@Override
	protected ITabBarHelper setTabBar() {
		// Unlike the tab screens, this screen supplies no TabBarHelper.
		return null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.submitBtn:
			String code = inputText.getText().toString().trim();
			if ("".equals(code)) {
				DialogTools.getInstance().showOneButtonAlertDialog("条形码不能为空", this, false, true);
				return;
			}
			UniqloTools.hideSoftKeyboard(this, inputText);
			queryCode(code);
			break;
		}
	}

	/** 按码查商品，结果经 QurreyCodeNetHelper 回到 onResponse */
	protected void queryCode(String code) {
		// Protected so that CaptureActivityPortrait sends scanned codes through the same request
		// and response path.
		requestNetData(new QurreyCodeNetHelper(NetHeaderHelper.getInstance(), this, code));
	}

	public void onResponse(QurreyCodeBean bean) {
		if (!"0".equals(bean.getResult())) {
			// A missing message falls back to a not-found text; the user stays on this page.
			DialogTools.getInstance().showOneButtonAlertDialog(
					bean.getMessage() == null ? "未找到该商品" : bean.getMessage(), this, false, true);
			return;
		}
		// 记入扫描记录（SweepHistoryActivity 列出），同一商品只记一次
		SweepBean sweep = new SweepBean();
		sweep.productId = bean.getProductId();
		sweep.productName = bean.getProductName();
		sweep.productPrice = bean.getProductPrice();
		SweepSearchDB db = new SweepSearchDB(this);
		// The database is opened only for this single insert and is closed before navigating.
		db.open();
		db.addsweep(sweep);
		db.close();

		Intent intent = new Intent(this, PrdDetailActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		// The product id travels under the key "content".
		intent.putExtra("content", bean.getProductId());
		intent.putExtra("productPrice", bean.getProductPrice());
		// true only when the screen was launched with type 2.
		intent.putExtra("isSearchStock", type == 2);
		startActivity(intent);
	}
}

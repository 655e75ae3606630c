/*
 * Shows the text of a scanned code received in the "result" extra. When that text looks like a web
 * address, it reveals a button that opens the text in WebViewActivity; the right button returns
 * home.
 */
package com.britenix.android.uniqlo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.britenix.android.tabbar.ITabBarHelper;
import com.britenix.android.uniqlo.R;

public class ScanningResultActivity extends UniqloBaseActivity implements OnClickListener {

	private String result = "";

	@Override
	protected void process(Bundle bundle) {
		if (getIntent() != null) {
			result = getIntent().getStringExtra("result");
		}
		((TextView) findViewById(R.id.resultText)).setText(result);
		if (result.toLowerCase().contains("http") || result.toLowerCase().contains("www.")) {
			findViewById(R.id.chainingBtn).setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void initPageView() {
		((TextView) findViewById(R.id.title)).setText("店铺");
		findViewById(R.id.leftBtn).setVisibility(View.VISIBLE);
		findViewById(R.id.rightBtn).setVisibility(View.VISIBLE);
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(this);
		findViewById(R.id.chainingBtn).setOnClickListener(this);
		findViewById(R.id.rightBtn).setOnClickListener(this);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_scanningresult;
	}

	@Override
	protected ITabBarHelper setTabBar() {
		return null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.rightBtn:
			intentToHome();
			break;
		case R.id.chainingBtn:
			Intent intent = new Intent(this, WebViewActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.putExtra("url", result);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

}

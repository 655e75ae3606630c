/*
 * Shows the page named by the "url" intent extra in an embedded WebView with JavaScript and
 * built-in zoom on, plus back, forward, refresh, close and open-in-browser buttons. Links stay
 * inside the WebView. The arrows switch between active and off images from canGoBack and
 * canGoForward, both when a page finishes and after each arrow press. The WebView is paused on
 * close, on the back key and when handing off to the browser, and resumed in onResume.
 */
package com.britenix.android.uniqlo.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.ZoomButtonsController;

import com.britenix.android.tabbar.ITabBarHelper;
import com.britenix.android.uniqlo.R;

import java.lang.reflect.Field;

@SuppressLint("SetJavaScriptEnabled")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class MyWebViewActivity extends UniqloBaseActivity implements
		OnClickListener {
	private WebView webView;
	private TextView leftBtn;
	private TextView rightBtn;
	private TextView refreshBtn;
	private TextView closeBtn;
	private TextView outline;
	/**
	 * Set only in process, so it keeps the starting URL and does not follow later navigation.
	 */
	private String url = "";
	String message = "";

	/**
	 * Needs webView already assigned by initPageView, since it loads the URL straight away; an
	 * empty extra skips loading.
	 */
	@Override
	protected void process(Bundle savedInstanceState) {
		if (getIntent() != null) {
			url = getIntent().getStringExtra("url");
			getIntent().getIntExtra("type", 0);
		}
		if (!"".equals(url)) {
			webView.loadUrl(url);
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void initPageView() {

		webView = (WebView) findViewById(R.id.webView);
		leftBtn = (TextView) findViewById(R.id.leftArrow);
		rightBtn = (TextView) findViewById(R.id.rightArrow);
		refreshBtn = (TextView) findViewById(R.id.refreshBtn);
		closeBtn = (TextView) findViewById(R.id.closeBtn);
		outline = (TextView) findViewById(R.id.outline);

		webView.getSettings().setJavaScriptEnabled(true);

		webView.getSettings().setBuiltInZoomControls(true);

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 如果页面中链接，如果希望点击链接继续在当前browser中响应，
				// 而不是新开Android的系统browser中响应该链接，必须覆盖
				// webview的WebViewClient对象
				webView.loadUrl(url);
				// Returning true marks the link as handled here. The parameter url shadows the
				// field, which stays unchanged.
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Nothing in this class shows the progress bar again after the first page
				// finishes.
				findViewById(R.id.ProgressBar01).setVisibility(View.GONE);
				leftBtn.setBackgroundResource(view.canGoBack() ? R.anim.btn_left_selector : R.drawable.icon_back_off);
				rightBtn.setBackgroundResource(view.canGoForward() ? R.anim.btn_right_selector : R.drawable.icon_forward_off);
			}

		});

		// A new WebView has no history, so both arrows start with their off image until
		// onPageFinished updates them.
		if (webView.canGoBack() == false) {
			leftBtn.setBackgroundResource(R.drawable.icon_back_off);
		}
		if (webView.canGoForward() == false) {
			rightBtn.setBackgroundResource(R.drawable.icon_forward_off);
		}
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_survey;
	}

	@Override
	protected ITabBarHelper setTabBar() {

		return null;
	}

	@Override
	protected void initPageViewListener() {
		leftBtn.setOnClickListener(this);
		rightBtn.setOnClickListener(this);
		refreshBtn.setOnClickListener(this);
		closeBtn.setOnClickListener(this);
		outline.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case (R.id.closeBtn):
			if (webView != null) {
				webView.onPause();
			}
			finish();
			break;
		case (R.id.leftArrow):
			// Both arrow images are synced right after the step, and onPageFinished syncs them
			// again once the new page loads.
			webView.goBack();
			if (webView.canGoBack() == false) {
				leftBtn.setBackgroundResource(R.drawable.icon_back_off);
			} else {
				leftBtn.setBackgroundResource(R.anim.btn_left_selector);
			}
			if (webView.canGoForward() == false) {
				rightBtn.setBackgroundResource(R.drawable.icon_forward_off);
			} else {
				rightBtn.setBackgroundResource(R.anim.btn_right_selector);
			}
			break;
		case (R.id.rightArrow):
			webView.goForward();
			if (webView.canGoBack() == false) {
				leftBtn.setBackgroundResource(R.drawable.icon_back_off);
			} else {
				leftBtn.setBackgroundResource(R.anim.btn_left_selector);
			}
			if (webView.canGoForward() == false) {
				rightBtn.setBackgroundResource(R.drawable.icon_forward_off);
			} else {
				rightBtn.setBackgroundResource(R.anim.btn_right_selector);
			}
			break;
		case (R.id.outline):
			if (webView != null) {
				webView.onPause();
			}
			// Opens the starting URL, not the page now shown, in whatever app handles ACTION_VIEW;
			// startActivity throws if no app does.
			if (!"".equals(url)) {
				Uri uri = Uri.parse(url);
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(it);
			}
			break;
		case (R.id.refreshBtn):
			webView.reload();
			break;
		}
	}

	@Override
	protected void onResume() {
		if (webView != null) {
			webView.onResume();

		}
		super.onResume();
	}



	/**
	 * Uses reflection to swap WebView's private zoom controller for a new one with hidden buttons.
	 * A missing field or failed set is printed and leaves the view unchanged.
	 */
	public void setZoomControlGone(View view) {
		Class<WebView> classType = WebView.class;
		Field field = null;
		try {
			field = classType.getDeclaredField("mZoomButtonsController");
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
		if (field != null) {
			field.setAccessible(true);
			ZoomButtonsController mZoomButtonsController = new ZoomButtonsController(
					view);
			mZoomButtonsController.getZoomControls().setVisibility(View.GONE);
			try {
				field.set(view, mZoomButtonsController);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * On Back this only pauses the WebView and does not step back through page history; the key
	 * still goes to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webView != null) {
				webView.onPause();
			}

		}
		return super.onKeyDown(keyCode, event);
	}
}

/*
 * Shows a web page in an embedded WebView, with its own back, forward, refresh, close and
 * open-in-browser buttons. It reads the "url" extra in process and loads it into the WebView that
 * initPageView has already set up, so initPageView must run first. onPageFinished and the arrow
 * clicks set each arrow's background from canGoBack and canGoForward. A long-press on an image
 * offers to save it: a background thread stores the image and puts a status text in message. It
 * then posts to handler, which shows that text as a toast on the main thread.
 */
package com.britenix.android.uniqlo.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomButtonsController;

import com.britenix.android.tabbar.ITabBarHelper;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.common.MyWebViewDownLoadListener;
import com.britenix.android.uniqlo.common.UniqloTools;

import java.lang.reflect.Field;

@SuppressLint("SetJavaScriptEnabled")
public class WebViewActivity extends UniqloBaseActivity implements
		View.OnClickListener {

	private WebView webView;
	/**
	 * Starts as the empty string so that process only loads a page when the intent gave a URL.
	 */
	private String url = "";
	private TextView closeBtn, leftBtn, rightBtn, refreshBtn, outline;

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
		webView.onResume();
		webView.getSettings().setUseWideViewPort(true); // 关键点
		webView.getSettings().setLoadWithOverviewMode(true); // 缩放至屏幕的大小
		webView.setWebViewClient(new WebViewClient() { // 不调用第三方浏览器打开

					@Override
					public boolean shouldOverrideUrlLoading(WebView view,
							String url) {
						// Hit-test type 0 means no known target under the touch. With a tapped
						// target, the URL is loaded in this WebView. Otherwise false is returned
						// and the WebView handles the load itself.
						int type = 0;
						WebView.HitTestResult hit = webView.getHitTestResult();
						if (hit != null) {
							type = hit.getType();
						}
						// 有点击目标时由当前webview加载
						if (type != 0) {
							view.loadUrl(url);
							return true;
						}
						return false;
					}

					@Override
					public void onPageFinished(WebView view, String url) {
						super.onPageFinished(view, url);
						findViewById(R.id.ProgressBar01).setVisibility(
								View.GONE);
						// An arrow that cannot move through history gets the "pressed" drawable as
						// its disabled look. A usable arrow gets its selector.
						if (!webView.canGoBack()) {
							leftBtn.setBackgroundResource(R.drawable.ico_back_webview_pressed);
						} else {
							leftBtn.setBackgroundResource(R.anim.btn_left_selector);
						}
						if (!webView.canGoForward()) {
							rightBtn.setBackgroundResource(R.drawable.ico_back_foreward_pressed);
						} else {
							rightBtn.setBackgroundResource(R.anim.btn_right_selector);
						}
					}

					@Override
					public void onPageStarted(WebView view, String url,
							Bitmap favicon) {
						super.onPageStarted(view, url, favicon);
					}
				});

		// 隐藏缩放按钮
		if (Build.VERSION.SDK_INT >= 11) {
			webView.getSettings().setDisplayZoomControls(false);
		} else {
			setZoomControlGone(webView);
		}

		webView.getSettings().setJavaScriptEnabled(true);
		if (Build.VERSION.SDK_INT >= 17) {
			// Page scripts can call this activity's annotated methods as window.android, but only
			// on API 17 and above.
			webView.addJavascriptInterface(this, "android");
		}
		webView.getSettings().setAllowFileAccess(false);// 禁止访问文件
		webView.getSettings().setBuiltInZoomControls(true);// 设置支持缩放

		webView.getSettings().setPluginState(WebSettings.PluginState.ON);

		webView.getSettings().setJavaScriptEnabled(true);
		// 滚动条
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

		// Before any page has loaded there is no history, so both arrows start with the disabled
		// look.
		if (!webView.canGoBack()) {
			leftBtn.setBackgroundResource(R.drawable.ico_back_webview_pressed);
		}
		if (!webView.canGoForward()) {
			rightBtn.setBackgroundResource(R.drawable.ico_back_foreward_pressed);
		}

		webView.setDownloadListener(new MyWebViewDownLoadListener(this));

		webView.setWebChromeClient(new WebChromeClient() {

		});

		webView.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {

			@Override
			public void onCreateContextMenu(ContextMenu menu, View v,
					ContextMenu.ContextMenuInfo menuInfo) {
				MenuItem.OnMenuItemClickListener handler = new MenuItem.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(MenuItem item) {
						switch (item.getItemId()) {
						// Item 0 is "save image". Item 1, cancel, falls to default and only closes
						// the menu, since true is returned either way.
						case 0:
							if (item.getIntent() != null) {
								final String imageUrl = item.getIntent()
										.getStringExtra("imageUrl");
								if (imageUrl != null && !"".equals(imageUrl)) {
									// Storing runs off the UI thread. The handler then shows the
									// result on the main thread, because handler was created
									// during construction.
									new Thread(new Runnable() {

										@Override
										public void run() {
											message = UniqloTools
													.storeImageToSdCard(
															WebViewActivity.this,
															imageUrl);
											WebViewActivity.this.handler.sendEmptyMessage(0);
										}
									}).start();

								}
							}
							break;
						default:
							break;
						}
						return true;
					}
				};
				WebView.HitTestResult result = ((WebView) v)
						.getHitTestResult();
				// The menu appears only for images. For IMAGE_TYPE, getExtra holds the image URL,
				// which reaches the click handler through the item's intent.
				if (result.getType() == WebView.HitTestResult.IMAGE_TYPE) {
					Intent i = new Intent();
					i.putExtra("imageUrl", result.getExtra());
					MenuItem item1 = menu.add(0, 0, 0, "存储图片到相册")
							.setOnMenuItemClickListener(handler);
					item1.setIntent(i);
					menu.add(0, 1, 0, "取消").setOnMenuItemClickListener(handler)
							.setIntent(i);

					menu.setHeaderTitle("");

				}
			}

		});
	}

	/**
	 * Written by the save thread and read by handler when message 0 arrives.
	 */
	String message = "";
	private Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == 0) {
				Toast.makeText(WebViewActivity.this, message,
						Toast.LENGTH_SHORT).show();
			}
			// Returning false lets the Handler's own handleMessage run after this callback.
			return false;
		}
	});

	@Override
	protected void initPageViewListener() {
		leftBtn.setOnClickListener(this);
		rightBtn.setOnClickListener(this);
		refreshBtn.setOnClickListener(this);
		closeBtn.setOnClickListener(this);
		outline.setOnClickListener(this);
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.closeBtn:
			// The WebView is paused before finishing. onResume resumes it if this activity comes
			// back.
			if (webView != null) {
				webView.onPause();
			}
			finish();
			break;
		case R.id.leftArrow:
			// The arrows are refreshed right after navigating, and refreshed again in
			// onPageFinished once the new page loads.
			webView.goBack();
			if (!webView.canGoBack()) {
				leftBtn.setBackgroundResource(R.drawable.ico_back_webview_pressed);
			} else {
				leftBtn.setBackgroundResource(R.anim.btn_left_selector);
			}
			if (!webView.canGoForward()) {
				rightBtn.setBackgroundResource(R.drawable.ico_back_foreward_pressed);
			} else {
				rightBtn.setBackgroundResource(R.anim.btn_right_selector);
			}
			break;
		case R.id.rightArrow:
			webView.goForward();
			if (!webView.canGoBack()) {
				leftBtn.setBackgroundResource(R.drawable.ico_back_webview_pressed);
			} else {
				leftBtn.setBackgroundResource(R.anim.btn_left_selector);
			}
			if (!webView.canGoForward()) {
				rightBtn.setBackgroundResource(R.drawable.ico_back_foreward_pressed);
			} else {
				rightBtn.setBackgroundResource(R.anim.btn_right_selector);
			}
			break;
		case R.id.outline:
			if (webView != null) {
				webView.onPause();
			}
			// The external browser gets the URL from the intent, not the page currently shown
			// after in-page navigation.
			if (!"".equals(url)) {
				Uri uri = Uri.parse(url);
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(it);
			}
			break;
		case R.id.refreshBtn:
			webView.reload();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		// Balances the onPause calls made by close, open-in-browser and the back key.
		if (webView != null) {
			webView.onResume();
		}
		super.onResume();
	}

	/**
	 * 隐藏缩放控件
	 */
	public void setZoomControlGone(View view) {
		// Looks up the WebView field mZoomButtonsController by reflection. If the field is absent,
		// the lookup error is only printed and nothing changes. Otherwise the field is set to a
		// new controller whose zoom controls are hidden.
		Field mZoomButtonsController = null;
		try {
			mZoomButtonsController = WebView.class
					.getDeclaredField("mZoomButtonsController");
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
		if (mZoomButtonsController != null) {
			mZoomButtonsController.setAccessible(true);
			ZoomButtonsController mZoomButtonsController2 = new ZoomButtonsController(
					view);
			mZoomButtonsController2.getZoomControls().setVisibility(View.GONE);
			try {
				mZoomButtonsController.set(view, mZoomButtonsController2);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_survey;
	}

	@Override
	protected ITabBarHelper setTabBar() {
		// This page has no tab bar.
		return null;
	}

	/**
	 * 重写系统按键事件
	 * 
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@SuppressLint("NewApi")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Pauses the page on back, then passes the key on so the default back handling still runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webView != null) {
				webView.onPause();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}

/*
 * Lets the user edit share text and send it, with the image when one is available, to several
 * targets. process reads the extras into fields and fills shareEdit, which initPageView must
 * already have looked up. The two installed-client targets go through shareToApp, the two buttons
 * under weixinBtn and weixinquanBtn go through WeixinShareCommon, and SMS goes through the system
 * SENDTO handler. shareText appends shareUrl on every path except the WeixinShareCommon one.
 */
package com.britenix.android.uniqlo.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.britenix.android.tabbar.ITabBarHelper;
import com.britenix.android.uniqlo.R;
import com.britenix.android.uniqlo.common.AppConstant;
import com.britenix.android.uniqlo.common.UniqloTools;
import com.britenix.android.uniqlo.common.WeixinShareCommon;

import java.io.File;

/**
 * 分享编辑页：分享对话框在未装微博客户端（type 1）或选腾讯（type 2）时打开本页。
 * 显示可修改的分享文字和图片，发到微信好友/朋友圈、QQ、新浪微博或短信；
 * 未安装对应客户端时提示。extras：shareContent、weixinContent、isDetails、shareImage、
 * shareUrl、productId、comefrom、goodName、type。
 */
public class ShareActivity extends UniqloBaseActivity implements View.OnClickListener {

	/**
	 * These package names are checked by UniqloTools.isInstalled and are set on the send intent so
	 * that it reaches that client.
	 */
	private static final String SINA_PACKAGE = "com.sina.weibo";
	private static final String QQ_PACKAGE = "com.tencent.mobileqq";

	private EditText shareEdit;
	private String shareImage, shareUrl, productId;
	private int comefrom, type;

	@Override
	protected void process(Bundle savedInstanceState) {
		Intent intent = getIntent();
		type = intent.getIntExtra("type", 0);
		// comefrom defaults to 1 and is passed only to WeixinShareCommon.
		comefrom = intent.getIntExtra("comefrom", 1);
		shareImage = intent.getStringExtra("shareImage");
		shareUrl = intent.getStringExtra("shareUrl");
		productId = intent.getStringExtra("productId");
		String content = intent.getStringExtra("shareContent");
		// Detail pages use weixinContent instead of shareContent, but only when that extra exists.
		if (intent.getBooleanExtra("isDetails", false) && intent.getStringExtra("weixinContent") != null) {
			content = intent.getStringExtra("weixinContent");
		}
		shareEdit.setText(content == null ? "" : content);
		if (intent.getStringExtra("goodName") != null && intent.getStringExtra("goodName").length() > 0) {
			((TextView) findViewById(R.id.goodName)).setText(intent.getStringExtra("goodName"));
		}
		if (!TextUtils.isEmpty(shareImage)) {
			inflateImage(shareImage, findViewById(R.id.shareImg), 0, false);
		} else {
			findViewById(R.id.shareImg).setVisibility(View.GONE);
		}
		// 从分享对话框的新浪（1）、腾讯（2）进入时，右上角"发送"直接发到该平台
		String[] titles = { "分享", "分享到新浪微博", "分享到QQ" };
		((TextView) findViewById(R.id.title)).setText(titles[type == 1 || type == 2 ? type : 0]);
		// Any type other than 1 or 2, including the default 0, uses the first title and hides the
		// right button.
		findViewById(R.id.rightBtn).setVisibility(type == 1 || type == 2 ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void initPageView() {
		findViewById(R.id.leftBtn).setVisibility(View.VISIBLE);
		shareEdit = (EditText) findViewById(R.id.shareEdit);
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(this);
		findViewById(R.id.rightBtn).setOnClickListener(this);
		findViewById(R.id.weixinBtn).setOnClickListener(this);
		findViewById(R.id.weixinquanBtn).setOnClickListener(this);
		findViewById(R.id.qqBtn).setOnClickListener(this);
		findViewById(R.id.sinaBtn).setOnClickListener(this);
		findViewById(R.id.smsBtn).setOnClickListener(this);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_share;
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
			// The button is visible only for type 1 or 2, so any type other than 1 takes the
			// second branch.
			if (type == 1) {
				shareToApp(SINA_PACKAGE, "新浪微博");
			} else {
				shareToApp(QQ_PACKAGE, "QQ");
			}
			break;
		case R.id.weixinBtn:
		case R.id.weixinquanBtn:
			// 链接由 WeixinShareCommon 附上（带来源和商品id）；未装微信时它会提示
			WeixinShareCommon.getInstance().weixinShare(this, shareEdit.getText().toString(), shareImage, shareUrl,
					v.getId() == R.id.weixinBtn ? WeixinShareCommon.TYPE_FRIEND : WeixinShareCommon.TYPE_TIMELINE,
					productId, comefrom);
			break;
		case R.id.qqBtn:
			shareToApp(QQ_PACKAGE, "QQ");
			break;
		case R.id.sinaBtn:
			shareToApp(SINA_PACKAGE, "新浪微博");
			break;
		case R.id.smsBtn:
			Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
			sms.putExtra("sms_body", shareText());
			try {
				startActivity(sms);
			} catch (ActivityNotFoundException e) {
				showToast("无法发送短信");
			}
			break;
		}
	}

	/** 编辑后的文字，文字里还没有分享链接时附在后面 */
	private String shareText() {
		String text = shareEdit.getText().toString();
		// The url is appended once; for example, "Nice shirt" with url u becomes "Nice shirt u",
		// while text that already contains u is left alone.
		if (!TextUtils.isEmpty(shareUrl) && !text.contains(shareUrl)) {
			text = text + " " + shareUrl;
		}
		return text;
	}

	/**
	 * 交给已安装的客户端的分享页；分享对话框下载过的图片（缓存目录中同名文件）一并附上。
	 */
	private void shareToApp(String packageName, String appName) {
		if (!UniqloTools.isInstalled(packageName, this)) {
			showToast("您还没有安装" + appName + "客户端");
			return;
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setPackage(packageName);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, shareText());
		if (!TextUtils.isEmpty(shareImage)) {
			// The file name is the last path segment of shareImage with every "?" removed; for
			// example, ".../img/p1.jpg" gives "p1.jpg", and a string without "/" is used whole.
			File image = new File(AppConstant.initCachePath(),
					shareImage.substring(shareImage.lastIndexOf("/") + 1).replace("?", ""));
			if (image.exists()) {
				// The type switches to image only when the cached file exists; otherwise only text
				// is shared.
				intent.setType("image/*");
				intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(image));
			}
		}
		try {
			startActivity(intent);
			// The page closes only when the client's share screen has actually started.
			finish();
		} catch (ActivityNotFoundException e) {
			showToast(appName + "分享失败");
		}
	}
}

/*
 * Shares a text and a link to WeChat friends or Moments by sending a plain-text ACTION_SEND
 * straight to one of the WeChat client's share screens. The one shared instance holds no state.
 * weixinShare first checks that the package is installed. It then tags the link with the source
 * page and product id, joins it to the text, and picks the target screen from the type.
 */
package com.britenix.android.uniqlo.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.Toast;

/**
 * 微信分享：把分享文字和链接交给已安装的微信客户端（好友或朋友圈的分享页）。
 */
public class WeixinShareCommon {
	/** 分享给微信好友 */
	public static final int TYPE_FRIEND = 4;
	/** 分享到微信朋友圈 */
	public static final int TYPE_TIMELINE = 5;
	/**
	 * Used both for the install check and as the package of the explicit share component.
	 */
	private static final String WX_PACKAGE = "com.tencent.mm";

	private static WeixinShareCommon instance;

	private WeixinShareCommon() {
	}

	/**
	 * Synchronized so that concurrent first calls cannot create two instances.
	 */
	public static synchronized WeixinShareCommon getInstance() {
		if (instance == null) {
			instance = new WeixinShareCommon();
		}
		return instance;
	}

	/**
	 * @param type 4 好友，5 朋友圈
	 * @param productId 分享商品时的商品id，附在链接后
	 * @param comefrom 分享来源页（1 商品等，2 本周推荐），附在链接后
	 */
	public void weixinShare(Activity context, String content, String imageUrl,
			String shareUrl, int type, String productId, int comefrom) {
		// Returns before any intent is built, so a missing client only ever gives this toast.
		if (!UniqloTools.isInstalled(WX_PACKAGE, context)) {
			Toast.makeText(context, "您还没有安装微信", Toast.LENGTH_SHORT).show();
			return;
		}
		// A null link becomes empty, and an empty link gets no query parameters and adds nothing
		// to the text.
		String url = shareUrl == null ? "" : shareUrl;
		if (url.length() > 0) {
			// "?" starts the query unless the link already has one. For example "page?x=1" with
			// comefrom 2 and productId "7" becomes "page?x=1&comefrom=2&productId=7"; an empty or
			// null productId drops that part.
			url += (url.contains("?") ? "&" : "?") + "comefrom=" + comefrom
					+ (productId != null && productId.length() > 0 ? "&productId=" + productId : "");
		}
		// The text and the link are separated by one space, for example "New arrivals
		// page?comefrom=1".
		String text = (content == null ? "" : content) + (url.length() > 0 ? " " + url : "");
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		intent.putExtra("Kdescription", text);
		// Only TYPE_TIMELINE goes to the Moments screen; 4 and any other value go to the friend
		// share screen.
		intent.setComponent(new ComponentName(WX_PACKAGE, type == TYPE_TIMELINE
				? "com.tencent.mm.ui.tools.ShareToTimeLineUI" : "com.tencent.mm.ui.tools.ShareImgUI"));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// Reached when the named WeChat screen is not found even though the package is
			// installed.
			Toast.makeText(context, "微信分享失败", Toast.LENGTH_SHORT).show();
		}
	}
}

package com.britenix.android.uniqlo.common;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;
import android.widget.Toast;

/**
 * 网页中的下载链接交给系统浏览器下载。
 */
public class MyWebViewDownLoadListener implements DownloadListener {
	private Context context;

	public MyWebViewDownLoadListener(Context context) {
		this.context = context;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition,
			String mimetype, long contentLength) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context, "没有可用于下载的浏览器", Toast.LENGTH_SHORT).show();
		}
	}
}

/*
 * Web view download hook. Links that look like Android packages are sent to SoftwareService with a
 * guessed file name. Every other download is opened as a VIEW intent, usually handled by a
 * browser, with a toast if nothing can handle it.
 */
package com.britenix.android.uniqlo.common;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.britenix.android.uniqlo.activity.SoftwareService;

/**
 * 网页中的下载链接：安装包交给 SoftwareService 下载并安装，其他文件交给系统浏览器下载。
 */
public class MyWebViewDownLoadListener implements DownloadListener {
	private Context context;

	public MyWebViewDownLoadListener(Context context) {
		this.context = context;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition,
			String mimetype, long contentLength) {
		// Either check is enough: a matching MIME type, or a URL ending in ".apk" in any letter
		// case, even when the server sends a generic MIME type.
		if ("application/vnd.android.package-archive".equals(mimetype) || url.toLowerCase().endsWith(".apk")) {
			Intent service = new Intent(context, SoftwareService.class);
			// guessFileName uses the Content-Disposition header, the URL and the MIME type to pick
			// the name the service works with.
			service.putExtra("name", URLUtil.guessFileName(url, contentDisposition, mimetype));
			// An empty image address is passed along with the name and url.
			service.putExtra("imgurl", "");
			service.putExtra("url", url);
			context.startService(service);
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// NEW_TASK is needed because the stored context may not be an Activity, and starting an
		// activity from a plain context requires it.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context, "没有可用于下载的浏览器", Toast.LENGTH_SHORT).show();
		}
	}
}

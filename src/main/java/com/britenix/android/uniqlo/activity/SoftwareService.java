/*
 * Started service that downloads a package from the url extra on a separate thread for each
 * request. It shows progress in a notification, then opens the system installer for the saved
 * file. The downloading set, guarded by its own lock, holds the urls in progress: onStartCommand
 * rejects an empty or already present url, and finish removes the url and posts a main-thread
 * check that stops the service once the set is empty. Toasts are posted to the main looper because
 * download runs off the main thread.
 */
package com.britenix.android.uniqlo.activity;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.Toast;

import com.britenix.android.uniqlo.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

/**
 * 下载新版本或推荐应用的安装包：extras name（显示名）、imgurl、url（下载地址）。
 * 在后台线程把 url 下载到 SD 卡 Uniqlo/download/ 下，通知栏显示进度，完成后提示并打开安装；
 * 同一地址下载中时不重复下载，所有下载结束后服务自行停止。
 */
public class SoftwareService extends Service {
	private static final String CHANNEL_ID = "download";
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Set<String> downloading = new HashSet<String>();
	private NotificationManager nm;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= 26) {
			nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "下载",
					NotificationManager.IMPORTANCE_LOW));
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent has no url and so takes the reject path below.
		final String url = intent == null ? null : intent.getStringExtra("url");
		String extraName = intent == null ? null : intent.getStringExtra("name");
		final String name = extraName == null || extraName.length() == 0 ? getString(R.string.app_name) : extraName;
		synchronized (downloading) {
			if (url == null || url.length() == 0 || !downloading.add(url)) {
				// finish(null) removes nothing but still posts the stop check, so a rejected
				// request does not keep an otherwise idle service alive.
				finish(null);
				return START_NOT_STICKY;
			}
		}
		toast("开始下载" + name);
		new Thread(new Runnable() {
			@Override
			public void run() {
				download(url, name);
			}
		}).start();
		return START_NOT_STICKY;
	}

	private void download(String url, String name) {
		// The url's hash is the notification id, so progress, completion and failure for one url
		// all replace the same notification.
		int notifyId = url.hashCode();
		HttpURLConnection conn = null;
		try {
			File dir = new File(Environment.getExternalStorageDirectory(), "Uniqlo/download");
			dir.mkdirs();
			File file = new File(dir, fileName(url, name));
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			// getContentLength is -1 when the server sends no length; percent then stays 0, and no
			// progress update is ever posted.
			long total = conn.getContentLength();
			try (InputStream in = conn.getInputStream(); FileOutputStream out = new FileOutputStream(file)) {
				byte[] buffer = new byte[8192];
				long done = 0;
				int len, lastPercent = -1;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
					done += len;
					// done * 100 is computed in long, so files larger than about 21 MB do not
					// overflow.
					int percent = total > 0 ? (int) (done * 100 / total) : 0;
					// An update is posted at each step of 5 percent. Because -1 / 5 is 0 in
					// integer division, the first update appears at 5%; for example, 3% posts
					// nothing and 7% posts 7%.
					if (percent / 5 != lastPercent / 5) {
						lastPercent = percent;
						notify(notifyId, name, "已下载" + percent + "%", percent, null);
					}
				}
			}
			Intent install = new Intent(Intent.ACTION_VIEW);
			install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
			install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			notify(notifyId, name, "下载完成，点击安装", -1, install);
			toast(name + "下载完成");
			try {
				// The install screen is opened directly as well as through the completion
				// notification.
				startActivity(install);
			} catch (Exception e) {
				// 没有可安装的程序或系统不允许直接打开文件，留在通知栏由用户点击
			}
		} catch (Exception e) {
			e.printStackTrace();
			notify(notifyId, name, "下载失败", -1, null);
			toast(name + "下载失败");
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
			// finish runs after both success and failure, so the url is always released from the
			// set.
			finish(url);
		}
	}

	/** 地址最后一段作为文件名（去掉参数），没有 .apk 后缀时用显示名 */
	private static String fileName(String url, String name) {
		String path = Uri.parse(url).getLastPathSegment();
		if (path == null || !path.toLowerCase().endsWith(".apk")) {
			// Characters not allowed in file names, and whitespace, become underscores; for
			// example, the name "My App" gives "My_App.apk".
			path = name.replaceAll("[\\\\/:*?\"<>|\\s]", "_") + ".apk";
		}
		return path;
	}

	/** progress 为 -1 时不显示进度条；open 不为 null 时点击通知打开它 */
	private void notify(int id, String title, String text, int progress, Intent open) {
		Notification.Builder builder = Build.VERSION.SDK_INT >= 26
				? new Notification.Builder(this, CHANNEL_ID) : new Notification.Builder(this);
		builder.setSmallIcon(R.drawable.icon).setContentTitle(title).setContentText(text)
				.setOnlyAlertOnce(true).setAutoCancel(open != null);
		if (progress >= 0) {
			builder.setProgress(100, progress, false).setOngoing(true);
		}
		if (open != null) {
			builder.setContentIntent(PendingIntent.getActivity(this, id, open,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		}
		nm.notify(id, builder.build());
	}

	private void toast(final String text) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/** 一个下载结束：移出进行中集合；主线程上确认没有进行中的下载时停止服务 */
	private void finish(String url) {
		synchronized (downloading) {
			if (url != null) {
				downloading.remove(url);
			}
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				// The check runs on the main thread after whatever is already queued there, so a
				// download accepted in between keeps the service running.
				synchronized (downloading) {
					if (downloading.isEmpty()) {
						stopSelf();
					}
				}
			}
		});
	}
}

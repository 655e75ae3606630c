/*
 * Stateless static helpers for the app. Most use a Context to reach a system service, package
 * info, preferences or storage, and several pass straight through to the
 * com.britenix.android.tools helpers. Only getWebLogId keeps state between calls, in the "weblog"
 * preferences file. storeImageToSdCard and deleteAllFiles work on files: the first in the public
 * Pictures folder, the second recursively under AppConstant.CACHE_PATH.
 */
package com.britenix.android.uniqlo.common;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.britenix.android.tools.GetPhoneState;
import com.britenix.android.tools.SDCardHelper;
import com.britenix.android.tools.Tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.UUID;

/**
 * 应用通用工具：屏幕密度、非空判断、定位开关、软键盘、手机号校验、文件读取与删除、
 * SD卡状态、保存网页图片、应用启动与安装判断、网络状态、设备标识。
 */
public class UniqloTools {

	/** 屏幕密度（dp 到 px 的倍数） */
	public static float getDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	/** 字符串有内容时返回 true（非 null 且去掉空白后不为空） */
	public static boolean isNull(String str) {
		// The name reads the opposite way to the result: true means the string has content.
		return str != null && str.trim().length() > 0;
	}

	/** GPS 或网络定位是否已开启 */
	public static boolean openGPSSettings(Context context) {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// A missing location service counts as both providers being off.
		if (lm == null) {
			return false;
		}
		return lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
				|| lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
	}

	/** 收起 view 所在窗口的软键盘 */
	public static void hideSoftKeyboard(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Null manager or view is ignored, so the call is a no-op instead of a crash.
		if (imm != null && view != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/** 校验大陆手机号：1 开头、第二位 3-9、共 11 位数字（同 Tools.isCellPhoneNumber） */
	public static boolean checkPhoneNumber(String phone) {
		return Tools.isCellPhoneNumber(phone);
	}

	/** 以 UTF-8 读取整个文件，失败返回空串 */
	public static String readFile(String path) {
		try {
			// Any failure, such as a missing file or unreadable bytes, is printed and turned into
			// "", so callers cannot tell an empty file from an error.
			return new String(Tools.readAll(new FileInputStream(path)), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/** SD卡是否已挂载可用 */
	public static boolean isSDCard() {
		return SDCardHelper.getInstance().sdCardMounted();
	}

	/** 启动包名为 packageName 的应用 */
	public static void intentActivity(String packageName, Context context) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		// getLaunchIntentForPackage gives null when the app is not installed or has no launcher
		// entry, and then nothing happens.
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	/** 本机 WLAN 的 MAC 地址，取不到时返回空串（同 GetPhoneState.getLocalMacAddress） */
	public static String getLocalMacAddress(Context context) {
		return GetPhoneState.getLocalMacAddress(context);
	}

	/** 当前是否有可用的网络连接 */
	public static boolean isAccessNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// A missing connectivity service or no active network both count as offline.
		return info != null && info.isAvailable();
	}

	/** 是否已安装包名为 packageName 的应用 */
	public static boolean isInstalled(String packageName, Context context) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			// NameNotFoundException is the only signal of "not installed". Any other exception
			// propagates.
			return false;
		}
	}

	/** 本次安装的日志标识：首次调用时生成并保存，之后不变 */
	public static String getWebLogId(Context context) {
		SharedPreferences sp = context.getSharedPreferences("weblog", Context.MODE_PRIVATE);
		String id = sp.getString("weblogid", "");
		// An empty stored value means no id yet. The first caller creates it, and later calls
		// return the saved one.
		if (id.length() == 0) {
			// A random UUID with its dashes removed leaves 32 hex characters.
			id = UUID.randomUUID().toString().replace("-", "");
			// commit writes synchronously, so a second call right after sees the saved id.
			sp.edit().putString("weblogid", id).commit();
		}
		return id;
	}

	/** 设备号（IMEI），无权限或取不到时用 ANDROID_ID 代替（同 Tools.getDeviceId） */
	public static String getImei(Context context) {
		return Tools.getDeviceId(context);
	}

	/** 下载网页中的图片存入相册目录（Pictures/Uniqlo）并通知媒体库，返回给用户的提示文字 */
	public static String storeImageToSdCard(Context context, String imageUrl) {
		if (!isSDCard()) {
			return "未安装SD卡，无法保存图片";
		}
		Bitmap bitmap;
		try {
			bitmap = Tools.getBitmapFromUrl(imageUrl);
		} catch (IOException e) {
			bitmap = null;
		}
		if (bitmap == null) {
			return "图片下载失败";
		}
		File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Uniqlo");
		// A millisecond timestamp names the file, so saves made at different moments do not
		// collide.
		File file = new File(dir, System.currentTimeMillis() + ".png");
		if (!Tools.saveImageToSD(bitmap, dir.getPath(), file.getName())) {
			return "图片保存失败";
		}
		// The media scanner broadcast lets gallery apps list the new file without waiting for a
		// rescan.
		context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
		return "图片已保存到相册";
	}

	/** 删除缓存目录（AppConstant.CACHE_PATH）下所有名为 fileName 的文件 */
	public static void deleteAllFiles(String fileName) {
		deleteFiles(new File(AppConstant.CACHE_PATH), fileName);
	}

	private static void deleteFiles(File dir, String fileName) {
		File[] files = dir.listFiles();
		// listFiles gives null for a path that is not a folder or cannot be read, which ends this
		// branch quietly.
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				// Recurses into every subfolder, so matching files at any depth are removed.
				// Folders themselves are never deleted.
				deleteFiles(file, fileName);
			} else if (file.getName().equals(fileName)) {
				// The result of delete is ignored, so a file that cannot be removed is silently
				// left behind.
				file.delete();
			}
		}
	}
}

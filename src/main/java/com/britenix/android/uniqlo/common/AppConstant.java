/*
 * Global static constants and mutable app-wide state that any class reads and writes directly,
 * with no locking. The helper methods create the cache and notebook folders under CACHE_PATH on
 * demand and return their absolute paths.
 */
package com.britenix.android.uniqlo.common;

import android.app.Activity;
import android.os.Environment;

import com.britenix.android.uniqlo.BuildConfig;
import com.britenix.android.uniqlo.activity.WelcomeActivity;
import com.britenix.android.uniqlo.bean.PromoPageMessage;

import java.io.File;

/**
 * 全局常量与运行时状态：定位到的城市和经纬度、用户选择的城市、渠道号、缓存目录等。
 * 各页面直接读写这些静态字段。
 */
public class AppConstant {
	/** 缓存根目录，与 AbsInitApplication.CACHE_PATH 相同，网络数据缓存文件(data/*.lv)都在其下 */
	public static String CACHE_PATH = Environment.getExternalStorageDirectory() + "/Uniqlo/";

	/** 定位得到的当前城市名和服务器返回的城市id */
	public static String CURRENTCITYNAME = "";
	/**
	 * Both start empty. Code that tests them should treat an empty string as "not yet known".
	 */
	public static String CURRENTCITYID = "";
	/** 用户在城市列表中选择的城市 */
	public static String CURRENTSELECTCITYNAME = "";

	/** 最近一次定位的纬度、经度，0 表示尚未定位 */
	public static double LAT = 0;
	/**
	 * Because 0 means "not located", a genuine position at latitude 0 and longitude 0 cannot be
	 * told apart from no fix.
	 */
	public static double LON = 0;

	/** 渠道号，启动时由清单中的渠道 meta-data 覆盖 */
	public static String SOURCE_ID = "android";
	/**
	 * Starts at the same default as SOURCE_ID. Nothing shown here overwrites it.
	 */
	public static String SUID = "android";

	/** 微信请求的用途：0、1 为登录授权，其他值（如 -2）为非登录请求 */
	public static int WXTYPE = 0;

	/** 首页返回的本周推荐信息 */
	public static PromoPageMessage pageMessage;
	public static PromoPageMessage promoPageMessage;

	/** 加入我们页面地址 */
	public static String joinUsURL = "http://127.0.0.1:18080/joinUs";

	/** 服务器判定系统版本过低时为 true，LowOsMessage 为提示文字 */
	public static boolean isLowOs = false;
	public static String LowOsMessage = "";

	/** 商城分类选中的位置，-1 表示未选中 */
	public static int SELECTCLASSFYPOSITION = -1;

	/** 图片等缓存目录（不存在则创建），不带结尾的 "/" */
	public static String initCachePath() {
		// Example: with the default root this yields the absolute form of ".../Uniqlo/cache", with
		// no trailing slash, so callers add "/" before file names.
		return makeDir(CACHE_PATH + "cache");
	}

	/** 购物手册下载目录（不存在则创建），不带结尾的 "/" */
	public static String initNotebookPath() {
		return makeDir(CACHE_PATH + "notebook");
	}

	/** 是否调试模式：跟随构建配置 */
	public static boolean initIsDebug() {
		return BuildConfig.DEBUG;
	}

	/** 出错后重新进入的页面 */
	public static Class<? extends Activity> getErrorProcessActivity() {
		// Used as the restart target after a crash, so the app re-enters at its welcome screen.
		return WelcomeActivity.class;
	}

	private static String makeDir(String path) {
		File dir = new File(path);
		if (!dir.exists()) {
			// mkdirs also creates any missing parent folders, such as the Uniqlo root.
			dir.mkdirs();
		}
		return dir.getAbsolutePath();
	}
}

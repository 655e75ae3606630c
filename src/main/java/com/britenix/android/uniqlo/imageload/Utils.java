package com.britenix.android.uniqlo.imageload;

/**
 * 图片加载相关的小工具。
 */
public class Utils {

	/** 非空且全部是数字、长度不超过 9 位（可直接 Integer.parseInt）时返回 true */
	public static boolean isNum(String str) {
		return str != null && str.matches("\\d{1,9}");
	}

	/** 由图片地址得到缓存文件名：去掉协议、参数中的特殊字符 */
	public static String fileNameOf(String url) {
		return url == null ? "" : url.replaceAll("[^A-Za-z0-9._-]", "_");
	}
}

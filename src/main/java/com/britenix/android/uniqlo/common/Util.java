package com.britenix.android.uniqlo.common;

/**
 * 小工具：判断字符串是否为整数（可 parseInt 的非负数字串）。
 */
public class Util {

	/** 非空且全部是数字、长度不超过 9 位（保证 Integer.parseInt 不溢出）时返回 true */
	public static boolean isNum(String str) {
		return str != null && str.matches("\\d{1,9}");
	}
}

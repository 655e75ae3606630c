/*
 * Builds the request timestamp string from the current clock, using a formatter created on each
 * call.
 */
package com.britenix.android.uniqlo.common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 商品接口的公共参数：请求时间戳（北京时间，与 utc_offset +08:00 对应）。
 */
public class AboutTaobao {

	/** 当前时间，格式 yyyy-MM-dd HH:mm:ss */
	public static String getNowTime() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		// Without this call the formatter would use the device's default zone, so a phone set to
		// another zone would send a different wall-clock time.
		format.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
		return format.format(new Date());
	}
}

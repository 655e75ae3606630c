package com.britenix.android.uniqlo.imageload;

import com.britenix.android.uniqlo.common.Util;

/**
 * 图片加载相关的小工具：isNum 即 common.Util.isNum。
 */
public class Utils extends Util {
}

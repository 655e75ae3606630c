package com.britenix.android.uniqlo;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
	public static final class permission {
		/**
		 * The full permission name string, kept as a constant for code.
		 */
		public static final String BAIDU_LOCATION_SERVICE="android.permission.BAIDU_LOCATION_SERVICE";
	}
}

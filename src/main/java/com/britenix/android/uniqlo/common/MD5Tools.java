/*
 * Hashes the UTF-8 bytes of a string with MD5 and hex-encodes the 16-byte digest. Only the digit
 * table differs between the lower-case and upper-case outputs.
 */
package com.britenix.android.uniqlo.common;

import java.security.MessageDigest;

/**
 * MD5 摘要：encrypt 给出 32 位小写十六进制（密码、验证码），mmd5 给出 32 位大写十六进制（接口签名）。
 */
public class MD5Tools {

	public static String encrypt(String str) {
		return toHex(md5(str), "0123456789abcdef");
	}

	public static String mmd5(String str) {
		return toHex(md5(str), "0123456789ABCDEF");
	}

	private static byte[] md5(String str) {
		try {
			// A null input is hashed as the empty string, so null and "" give the same digest.
			return MessageDigest.getInstance("MD5").digest(
					(str == null ? "" : str).getBytes("UTF-8"));
		} catch (Exception e) {
			// MD5 and UTF-8 are required on the platform, so this path is not expected to run. Any
			// failure becomes an unchecked exception.
			throw new IllegalStateException(e);
		}
	}

	private static String toHex(byte[] bytes, String digits) {
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			// (b >> 4) & 0x0f strips the sign extension of negative bytes. For example, byte 0xAB
			// (-85) gives indexes 10 and 11, written as "ab" or "AB".
			sb.append(digits.charAt((b >> 4) & 0x0f)).append(digits.charAt(b & 0x0f));
		}
		return sb.toString();
	}
}

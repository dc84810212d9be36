package com.ta.common;

import java.security.MessageDigest;

public class TAStringUtils {

	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}

	/** 只含数字 */
	public static boolean isNumeric(String s) {
		return s != null && s.matches("\\d+");
	}

	/** The hex MD5 of the text plus its salt: a stable key for a cache entry. */
	public static String toKey(String text, String salt) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest((text + salt).getBytes("UTF-8"))) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			return String.valueOf(text.hashCode());
		}
	}

	public static String toCacheFileName(String path) {
		return toKey(path, "");
	}

	public static String toCacheFileNameWithSuffix(String path, String suffix) {
		return toKey(path, "") + suffix;
	}

	/** The cache name of a picture url, the one ImageLoader.getJpegCacheFile gives it. */
	public static String toFileName(String url) {
		return toCacheFileNameWithSuffix(url, ".jpg");
	}
}

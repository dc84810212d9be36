package common;

import java.security.MessageDigest;
import java.util.Collection;

/**
 * Switches and small helpers shared by the data layer.
 */
public class Constants {

	public static boolean debug = true;
	/** 请求没有账号时带上设备号 */
	public static boolean autoAddAccount = true;
	/** 请求结果是否写入本地缓存 */
	public static boolean cacheEnabled = true;
	/** 每日签的时间写作 yyyy-MM-dd 000000 */
	public static boolean compactTimeFormat = false;
	/** 本地播放列表里写相对路径 */
	public static boolean useRelativePath = false;

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static boolean isEmpty(Collection<?> c) {
		return c == null || c.isEmpty();
	}

	public static boolean isBlank(String s) {
		return s == null || s.trim().length() == 0;
	}

	/**
	 * One path segment made from a url: every character but letters, digits, '.', '-' and '_'
	 * becomes '_'.
	 */
	public static String toFileName(String url) {
		return url.replaceAll("[^A-Za-z0-9._-]", "_");
	}

	/**
	 * The password as the server expects it: the hex MD5 of its UTF-8 bytes.
	 */
	public static String encodePassword(String password) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(password.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}

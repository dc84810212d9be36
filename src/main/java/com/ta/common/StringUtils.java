/*
 * Null-or-empty checks for strings and lists; a string of spaces counts as not empty here.
 */
package com.ta.common;

import java.util.List;

public class StringUtils {

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static boolean isEmpty(List<?> list) {
		return isEmptyList(list);
	}

	public static boolean isEmptyList(List<?> list) {
		return list == null || list.isEmpty();
	}
}

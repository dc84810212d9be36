/*
 * Helpers over a private preferences file named magicalwave: each put opens an editor and applies
 * one value, and each get reads one back with a default.
 */
package com.ta.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own preferences file.
 */
public class PreferencesUtils {

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("magicalwave", Context.MODE_PRIVATE);
	}

	public static void putString(Context context, String key, String value) {
		// apply writes to disk in the background, so a put returns at once, while a following get
		// in this process already sees the new value.
		prefs(context).edit().putString(key, value).apply();
	}

	public static String getString(Context context, String key) {
		return getString(context, key, null);
	}

	public static String getString(Context context, String key, String defaultValue) {
		return prefs(context).getString(key, defaultValue);
	}

	public static void putLong(Context context, String key, long value) {
		prefs(context).edit().putLong(key, value).apply();
	}

	public static void putBoolean(Context context, String key, boolean value) {
		prefs(context).edit().putBoolean(key, value).apply();
	}

	public static boolean getBoolean(Context context, String key, boolean defaultValue) {
		return prefs(context).getBoolean(key, defaultValue);
	}
}

package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

/**
 * STAND-IN for the Umeng analytics SDK, which can't be had here: the calls the app makes, which
 * report nothing anywhere.
 */
public class MobclickAgent {

	public static void setActivityTracking(boolean enabled) {
	}

	public static void setSessionTracking(boolean enabled) {
	}

	public static void onPageStart(String page) {
	}

	public static void onPageEnd(String page) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onEvent(Context context, String eventId, String label) {
	}

	public static void onEvent(Context context, String eventId, Map<String, String> values) {
	}
}

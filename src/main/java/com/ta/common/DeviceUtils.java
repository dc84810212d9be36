/*
 * Gathers facts about the app and device from platform services: a persisted install id, manifest
 * meta-data, package version, process name, foreground state and screen size. A lookup that fails
 * on a missing package returns an empty or zero value instead of throwing. getProcessName and
 * isAppInForeground both scan ActivityManager's list of running processes.
 */
package com.ta.common;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;

import java.util.List;
import java.util.UUID;

/**
 * 设备信息
 */
public class DeviceUtils {

	/**
	 * A random id made on first use and kept in the app's preferences.
	 */
	public static synchronized String getDeviceUuid(Context context) {
		SharedPreferences sp = context.getSharedPreferences("device", Context.MODE_PRIVATE);
		String uuid = sp.getString("uuid", null);
		// The id is created only when the "device" preferences hold none, so later calls and
		// restarts return the same value; synchronized keeps two first calls from storing
		// different ids.
		if (uuid == null) {
			uuid = UUID.randomUUID().toString();
			sp.edit().putString("uuid", uuid).apply();
		}
		return uuid;
	}

	/**
	 * The "UMENG_CHANNEL" meta-data of the application, or "" without one.
	 */
	public static String getChannel(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle meta = info.metaData;
			// A manifest without meta-data gives a null bundle; both that and a missing key yield
			// the empty string.
			Object channel = meta == null ? null : meta.get("UMENG_CHANNEL");
			return channel == null ? "" : channel.toString();
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static Long getVersionCode(Context context) {
		try {
			return (long) context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0L;
		}
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static String getProcessName(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes != null) {
			// The current process is matched by pid; with a null list or no match the package name
			// is returned instead.
			int pid = android.os.Process.myPid();
			for (ActivityManager.RunningAppProcessInfo info : processes) {
				if (info.pid == pid) {
					return info.processName;
				}
			}
		}
		return context.getPackageName();
	}

	public static boolean isAppInForeground(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo info : processes) {
				// Only the entry named like the package counts, so other processes of the app are
				// ignored; with no such entry the result is false.
				if (info.processName.equals(context.getPackageName())) {
					return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
				}
			}
		}
		return false;
	}

	public static int getScreenWidth(Context context) {
		return DensityUtil.getScreenWidth(context);
	}

	/** 宽x高 */
	public static String getScreenSize(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels + "x" + dm.heightPixels;
	}

	/**
	 * A size from a design of designWidth pixels, scaled to this screen's width.
	 */
	public static int scaleByScreenWidth(Context context, float size, float designWidth) {
		// Adding 0.5 before the int cast rounds to nearest: a 1080-pixel screen with size 31 on a
		// 750 design gives 44.64 + 0.5, cast to 45.
		return (int) (getScreenWidth(context) * size / designWidth + 0.5f);
	}
}

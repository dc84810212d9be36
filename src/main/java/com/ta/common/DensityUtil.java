/*
 * Reads the screen size in pixels from the context's display metrics, and the scaled touch slop,
 * the distance a finger must move before a drag counts.
 */
package com.ta.common;

import android.content.Context;
import android.view.ViewConfiguration;

public class DensityUtil {

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/** 滑动多少像素算一次滚动 */
	public static int getScrollThreshold(Context context) {
		return ViewConfiguration.get(context).getScaledTouchSlop();
	}
}

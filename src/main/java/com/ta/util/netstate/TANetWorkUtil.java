/*
 * Connection kinds, plus an availability check that is true unless NetworkUtils reports the type
 * NONE.
 */
package com.ta.util.netstate;

import android.content.Context;

import com.ta.common.NetworkUtils;

/**
 * 网络状态
 */
public class TANetWorkUtil {

	public enum netType {
		wifi, mobile, noneNet
	}

	public static boolean isNetworkAvailable(Context context) {
		return !"NONE".equals(NetworkUtils.getNetworkType(context));
	}
}

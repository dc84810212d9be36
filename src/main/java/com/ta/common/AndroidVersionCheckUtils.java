/*
 * Compares the running API level with two release codes.
 */
package com.ta.common;

import android.os.Build;

public class AndroidVersionCheckUtils {

	public static boolean hasGingerbread() {
		// True on Gingerbread or later.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
	}

	/** AsyncTask.executeOnExecutor came with Honeycomb */
	public static boolean supportsExecuteOnExecutor() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}
}

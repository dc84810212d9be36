package com.ta.common;

import android.app.Activity;
import android.os.SystemClock;

/**
 * Back pressed twice within two seconds leaves the screen; the first press only says so.
 */
public class ExitHelper {

	private final Activity activity;
	private long lastPress;

	public ExitHelper(Activity activity) {
		this.activity = activity;
	}

	public void handleBackPress() {
		long now = SystemClock.uptimeMillis();
		if (lastPress != 0 && now - lastPress < 2000) {
			activity.finish();
		} else {
			lastPress = now;
			ToastUtil.show(activity, "再按一次退出");
		}
	}
}

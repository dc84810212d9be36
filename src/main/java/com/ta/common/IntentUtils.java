package com.ta.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 跳转页面
 */
public class IntentUtils {

	public static void startActivity(Context context, Class<?> cls) {
		startActivityWithBundle(context, cls, null);
	}

	/**
	 * From a context that is no activity the screen starts in a new task.
	 */
	public static void startActivityWithBundle(Context context, Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(context, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}

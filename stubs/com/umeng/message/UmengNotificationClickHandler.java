package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

/**
 * STAND-IN for the Umeng push SDK: what the app does when a notice is clicked.
 */
public interface UmengNotificationClickHandler {
	void dealWithCustomAction(Context context, UMessage message);
}

package com.umeng.message;

import android.content.Context;

/**
 * STAND-IN for the Umeng push SDK: the device token of this install, "" before it registered.
 */
public class UmengRegistrar {

	public static String getRegistrationId(Context context) {
		String token = PushAgent.getInstance(context).deviceToken;
		return token == null ? "" : token;
	}
}

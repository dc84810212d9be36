package com.umeng.message;

/**
 * STAND-IN for the Umeng push SDK: told the device token once registration is done.
 */
public interface IUmengRegisterCallback {
	void onRegistered(String deviceToken);
}

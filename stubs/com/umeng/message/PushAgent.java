package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

import java.util.UUID;

/**
 * STAND-IN for the Umeng push SDK, which can't be had here. It registers this install with a
 * token of its own and keeps the click handler the application gives it; a notice that arrives
 * (deliverNotification, what the push service does on a click) is handed to that handler.
 */
public class PushAgent {

	private static PushAgent instance;

	private final Context context;
	String deviceToken;
	private int playSound;
	private UmengNotificationClickHandler clickHandler;

	private PushAgent(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new PushAgent(context);
		}
		return instance;
	}

	public void onAppStart() {
	}

	public void setNotificationPlaySound(int playSound) {
		this.playSound = playSound;
	}

	public void enable(IUmengRegisterCallback callback) {
		if (deviceToken == null) {
			deviceToken = UUID.randomUUID().toString().replace("-", "");
		}
		if (callback != null) {
			callback.onRegistered(deviceToken);
		}
	}

	public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
		this.clickHandler = handler;
	}

	/**
	 * A notice clicked by the user: handed to the application's handler.
	 */
	public void deliverNotification(UMessage message) {
		if (clickHandler != null) {
			clickHandler.dealWithCustomAction(context, message);
		}
	}
}

/*
 * Application base: fills the JSON header sent with every request, keeps the logged-in user and
 * the screen in front, and hands a clicked push notice to handleNotice.
 */
package com.ta;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import bean.HttpHead;
import bean.UserBean;

import business.UserBz;

import com.ta.common.DeviceUtils;
import com.ta.common.NetworkUtils;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

/**
 * @Description: 程序 Application类
 */
public abstract class CommonNewApplication extends Application {

	private static CommonNewApplication current;

	/**
	 * 设备ID
	 */
	public static String deviceId;

	private Activity currentActivity;

	private UserBean user;

	@Override
	public void onCreate() {
		super.onCreate();
		current = this;
		init();
	}

	/**
	 * Fills the header's fixed fields, then loads the stored user into it.
	 */
	protected void init() {
		deviceId = DeviceUtils.getDeviceUuid(this);
		HttpHead head = HttpHead.getInstance();
		head.setPhoneNumber(deviceId);
		head.setChannel(getChannel());
		head.setAppVersion(DeviceUtils.getVersionCode(this));
		head.setOsType("android");
		head.setOsVersion(android.os.Build.VERSION.RELEASE);
		head.setPhoneModels(android.os.Build.MODEL);
		head.setPhoneResolution(DeviceUtils.getScreenSize(this));
		head.setNetworkType(NetworkUtils.getNetworkType(this));
		setUser(new UserBz().getCurrentUser());
	}

	/**
	 * Work for the app's main process only: push registration, with clicked notices handed to
	 * handleNotice.
	 */
	protected void initMainProcess() {
		PushAgent pushAgent = PushAgent.getInstance(this);
		pushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {
			@Override
			public void dealWithCustomAction(Context context, UMessage message) {
				handleNotice(message);
			}
		});
		pushAgent.enable(null);
	}

	protected abstract void handleNotice(UMessage message);

	public String getChannel() {
		return DeviceUtils.getChannel(this);
	}

	public Activity getCurrentActivity() {
		return currentActivity;
	}

	public void setCurrentActivity(Activity activity) {
		currentActivity = activity;
	}

	/**
	 * Named so because android-all's ContextWrapper already has a hidden getUser().
	 */
	public UserBean getLoginUser() {
		return user;
	}

	/**
	 * The logged-in user, or null after logout; the header follows it.
	 */
	public void setUser(UserBean user) {
		this.user = user;
		HttpHead head = HttpHead.getInstance();
		head.setAccount(user == null ? null : user.getNumId());
		head.setToken(user == null ? null : user.getToken());
		head.setUserId(user == null ? null : user.getUserId());
	}

	/**
	 * The logged-in user's account, or null for a guest (ContextWrapper has a hidden getUserId()).
	 */
	public static String getLoginUserId() {
		return current == null || current.user == null ? null : current.user.getNumId();
	}

	/** 图片加载时显示的图，0 为不显示 */
	public int getLoadingImageResource() {
		return 0;
	}

	public abstract int getDefaultAvatarRes();

	public abstract int getIconRes();

	public abstract int getLogoRes();

	public abstract Class<?> getLaunchActivity();
}

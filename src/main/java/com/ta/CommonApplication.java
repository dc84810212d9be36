/*
 * Deprecated application base that builds the JSON header sent with HTTP requests and tracks
 * network state for the current BaseActivity. onCreate reads the device id, fills the fixed header
 * fields, creates the HTTP client and registers a network observer. getHttpClient then refreshes
 * the changing header fields from preferences on each call.
 */
package com.ta;

import android.app.Activity;
import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.ta.common.CrashHandler;
import com.ta.common.DeviceUtils;
import com.ta.common.LocationHelper;
import com.ta.common.LogUtils;
import com.ta.common.NetworkUtils;
import com.ta.common.PreferencesUtils;
import com.ta.util.http.AsyncHttpClient;
import com.ta.util.netstate.TANetChangeObserver;
import com.ta.util.netstate.TANetWorkUtil;
import com.ta.util.netstate.TANetWorkUtil.netType;
import com.ta.util.netstate.TANetworkStateReceiver;
import com.selnedex.web.api.constants.Encrypt;
import com.selnedex.web.api.model.HttpHead;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * @Description: 程序 Application类
 */
@Deprecated
public abstract class CommonApplication extends Application {

	/**
	 * 网络是否可用
	 */
	public boolean networkAvailable;
	/**
	 * 网络请求client
	 */
	private AsyncHttpClient httpClient;

	/**
	 * Set by BaseActivity.onResume; receives network callbacks.
	 */
	private Activity currentActivity;

	private HttpHead httpHead;

	private String headerJson;
	/**
	 * 设备ID
	 */
	public static String deviceId;
	/**
	 * 用户id
	 */
	private static Long userId;

	private final String userIdKey = "USERID";

	public LocationHelper locationHelper;

	private void initHttpHead() {
		httpHead = new HttpHead();
		httpHead.setAppVersion(DeviceUtils.getVersionCode(this));
		httpHead.setChannel(DeviceUtils.getChannel(this));
		httpHead.setOsType("android");
		httpHead.setOsVersion(android.os.Build.VERSION.RELEASE);
		httpHead.setPhoneModels(android.os.Build.MODEL);
		httpHead.setPhoneNumber(deviceId);
		httpHead.setPhoneResolution(DeviceUtils.getScreenSize(this));
		httpHead.setSignature(Encrypt.hmacSha1(deviceId,
				"android"));
		httpHead.setToken("");

		buildHeaderJson();
	}

	/**
	 * 经纬度以“经度;纬度”传递，没有经纬度时传“0;0”
	 */
	private void buildHeaderJson() {
		String city = PreferencesUtils.getStringOrDefault(CommonApplication.this, "CITY", "");
		try {
			// Encoded as UTF-8; for example "São Paulo" becomes "S%C3%A3o+Paulo". If encoding
			// fails, the raw city is used.
			httpHead.setCity(URLEncoder.encode(city, "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			httpHead.setCity(city);
		}
		// Read on every header build, so the header follows logins and logouts.
		userId = PreferencesUtils.getLong2(CommonApplication.this, userIdKey, 0L);
		httpHead.setUserId(userId);
		httpHead.setNetworkType(NetworkUtils.getNetworkType(this) + "");

		// Stored as "longitude;latitude", and "0;0" when none is saved.
		String jwdStr = PreferencesUtils.getStringOrDefault(CommonApplication.this, "JWD", "0;0");
		httpHead.setLonlat(jwdStr);
		headerJson = JSON.toJSONString(httpHead);
	}

	private void initNetworkState() {
		TANetworkStateReceiver.registerObserver(new TANetChangeObserver() {

			@Override
			public void onNetworkDisconnected() {
				onNetworkLost();
			}

			@Override
			public void onNetworkChanged(netType type) {
				onNetworkConnected(type);
			}
		});

		// 检查网络状态
		networkAvailable = TANetWorkUtil.isNetworkAvailable(CommonApplication.this);

	}

	public AsyncHttpClient getHttpClient() {
		// Rebuilt on every call so the city, network type and location are current; the timeout is
		// set again too.
		buildHeaderJson();
		LogUtils.info("HttpHeader", "" + headerJson);
		httpClient.setHttpHeader(headerJson);

		httpClient.setTimeout(10 * 1000);
		return httpClient;
	}

	public void setCurrentActivity(Activity mCurrentActivity) {
		currentActivity = mCurrentActivity;
	}

	public void onNetworkConnected(netType type) {
		networkAvailable = true;
		// Only a BaseActivity is notified, and instanceof is already false for null.
		if (currentActivity != null && currentActivity instanceof BaseActivity) {
			((BaseActivity) currentActivity).onNetworkChanged(type);
		}
	}

	public void onNetworkLost() {
		networkAvailable = false;
		if (currentActivity != null && currentActivity instanceof BaseActivity) {
			((BaseActivity) currentActivity).onNetworkDisconnected();
		}
	}

	@Override
	public void onCreate() {
        super.onCreate();
		// Must run before initHttpHead, which uses deviceId for the phone number field and the
		// signature.
		deviceId = DeviceUtils.getDeviceUuid(this);
		initHttpHead();
		// Created after the header is built and before any getHttpClient call, which would throw
		// on a null client.
		httpClient = new AsyncHttpClient();

		initNetworkState();
		// crash handler
		CrashHandler.getInstance().init(this);

		locationHelper = new LocationHelper(CommonApplication.this, false) {
			@Override
			protected void onCityResolved(String cityName) {
				super.onCityResolved(cityName);
			}
		};
		locationHelper.requestLocation();
	}
}

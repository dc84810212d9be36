/*
 * Holds the device, location, session and app values sent as a request header, kept in one lazily
 * created object that all callers share. Callers get that object from getInstance, set fields on
 * it through the setters, and turn it into JSON text with toJson. The JSON is built from this
 * object's fields at the moment of the call, so it shows whatever any caller set last.
 */
package bean;

import http.ParseBaseJsonCallBack;

import java.io.Serializable;

public class HttpHead implements Serializable {
	/**
	 * Pinned so that Java serialization checks this value rather than one computed from the class
	 * shape, which keeps older serialized copies readable after compatible field changes.
	 */
	private static final long serialVersionUID = -3285111874606216630L;
	private String lonlat;
	private String city; //当前的定位城市
	private String networkType;//网络类型
	private String phoneNumber;
	private String phoneModels;
	private String phoneResolution;
	private Long appVersion;
	private String token;
	private Long userId;
	private String channel;
	/**
	 * The only field that is non-null from construction, so it already has a value before any
	 * setter runs.
	 */
	private String app = "heart";
	private String account;
	private String osType;
	private String osVersion;

	private String signature;

	/**
	 * Being static, it is shared by every caller and is left out of both the serialized form and
	 * the Gson output.
	 */
	private static HttpHead instance;

	/**
	 * The one header the app sends with every request; the application fills it at start.
	 */
	public static synchronized HttpHead getInstance() {
		// Holding the class lock makes the null check and the creation one step, so two threads
		// that race at first use still get the same object; the setters take no lock, so later
		// changes are not guarded by it.
		if (instance == null) {
			instance = new HttpHead();
		}
		return instance;
	}

	/**
	 * Passes the whole object to the Gson instance from ParseBaseJsonCallBack; since the object is
	 * shared, the output reflects fields set by any caller.
	 */
	public String toJson() {
		return ParseBaseJsonCallBack.getGson().toJson(this);
	}

	public String getAccount() {
		return account;
	}

	public String getApp() {
		return app;
	}


	public Long getAppVersion() {
		return appVersion;
	}

	public String getChannel() {
		return channel;
	}

	public String getCity() {
		return city;
	}

	public String getLonlat() {
		return lonlat;
	}

	public String getNetworkType() {
		return networkType;
	}

	public String getOsType() {
		return osType;
	}

	public String getOsVersion() {
		return osVersion;
	}

	public String getPhoneModels() {
		return phoneModels;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public String getPhoneResolution() {
		return phoneResolution;
	}

	public String getSignature() {
		return signature;
	}

	public String getToken() {
		return token;
	}

	public Long getUserId() {
		return userId;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setApp(String app) {
		this.app = app;
	}


	public void setAppVersion(Long appVersion) {
		this.appVersion = appVersion;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setLonlat(String lonlat) {
		this.lonlat = lonlat;
	}

	public void setNetworkType(String networkType) {
		this.networkType = networkType;
	}

	public void setOsType(String osType) {
		this.osType = osType;
	}

	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	public void setPhoneModels(String phoneModels) {
		this.phoneModels = phoneModels;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public void setPhoneResolution(String phoneResolution) {
		this.phoneResolution = phoneResolution;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

}

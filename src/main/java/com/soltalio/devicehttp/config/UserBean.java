/*
 * Process-wide session values held in static fields, so every caller shares one login state and
 * any setter overwrites it for all.
 */
package com.soltalio.devicehttp.config;

public class UserBean {
	
	public static String token = null;
	public static String clientID = null;
	public static String mpid = null;
	public static String appId = null;
	/**
	 * height starts as an empty string while the other fields start null, so getHeight returns ""
	 * before a value is set.
	 */
	public static String height = "";
	
	
	public static String getAppId() {
		return appId;
	}
	
	public static void setAppId(String appId) {
		UserBean.appId = appId;
	}
	
	public static String getToken() {
		return token;
	}

	public static void setToken(String token) {
		UserBean.token = token;
	}

	public static String getClientID() {
		return clientID;
	}

	public static void setClientID(String clientID) {
		UserBean.clientID = clientID;
	}
	
	public static String getMpid() {
		return mpid;
	}

	public static void setMpid(String mpid) {
		UserBean.mpid = mpid;
	}
	
	public static String getHeight() {
		return height;
	}
	public static void setHeight(String height) {
		UserBean.height = height;
	}
	
}

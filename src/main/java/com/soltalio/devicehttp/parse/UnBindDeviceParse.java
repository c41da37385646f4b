/*
 * Pairs an app id with a user id, both Strings that stay null until set; the class has no other
 * state or behaviour.
 */
package com.soltalio.devicehttp.parse;

/**
 * 按用户与应用查询的请求体 {appId, userId}
 */
public class UnBindDeviceParse {
    private String appId;
    private String userId;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

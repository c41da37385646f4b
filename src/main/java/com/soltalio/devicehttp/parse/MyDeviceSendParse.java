/*
 * Holds the user and app ids plus a start and limit pair for paging through bound devices.
 */
package com.soltalio.devicehttp.parse;

/**
 * 已绑定设备分页查询的请求体
 */
public class MyDeviceSendParse {
    private String userId;
    private String appId;
    /**
     * Unlike the String ids, start and limit are primitives, so they read 0 until set and are
     * never null.
     */
    private int start;
    private int limit;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}

/*
 * Holds two Strings for a query of bound devices filtered by type; both start null and change only
 * through the setters.
 */
package com.soltalio.devicehttp.parse;

/**
 * 按类型查询已绑定设备的请求体 {userId, deviceType}
 */
public class FindTypeDeviceParse {
    private String userId;
    private String deviceType;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }
}

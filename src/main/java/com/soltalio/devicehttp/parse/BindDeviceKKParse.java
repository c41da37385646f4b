/*
 * Carries the values sent to bind a blood pressure meter: the user and app ids plus the device's
 * id, code, brand, type and Bluetooth value. Every field is a String behind a plain getter and
 * setter, with no checks or defaults, so any field the caller does not set stays null.
 */
package com.soltalio.devicehttp.parse;

/**
 * 康康血压计绑定的请求体
 */
public class BindDeviceKKParse {
    private String userId;
    private String appId;
    private String deviceId;
    private String deviceCode;
    private String deviceBrand;
    private String deviceType;
    /**
     * Kept as text like the other fields; no format is checked here.
     */
    private String deviceBluetooth;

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

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public String getDeviceBrand() {
        return deviceBrand;
    }

    public void setDeviceBrand(String deviceBrand) {
        this.deviceBrand = deviceBrand;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceBluetooth() {
        return deviceBluetooth;
    }

    public void setDeviceBluetooth(String deviceBluetooth) {
        this.deviceBluetooth = deviceBluetooth;
    }
}

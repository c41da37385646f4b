/*
 * Plain holder of a device's type, brand, code and id, with no checks and null until set.
 * SignsDataBean extends it, so every reading carries the device fields alongside its values.
 */
package com.soltalio.bluetooth.model;

/**
 * 上传读数时附带的设备信息
 */
public class DeviceData {
    private String deviceType;
    private String deviceBrand;
    private String deviceCode;
    private String deviceId;

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceBrand() {
        return deviceBrand;
    }

    public void setDeviceBrand(String deviceBrand) {
        this.deviceBrand = deviceBrand;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}

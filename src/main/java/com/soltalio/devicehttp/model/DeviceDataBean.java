/*
 * One row of the bound-device list, with a getter and setter per field and no validation. String
 * fields stay null and conType stays 0 until set. Implementing Serializable lets a row be passed
 * as a Serializable extra in a Bundle or Intent.
 */
package com.soltalio.devicehttp.model;

import java.io.Serializable;

/**
 * 已绑定的设备（我的设备列表的一行）
 */
public class DeviceDataBean implements Serializable {
    /**
     * A fixed serialVersionUID keeps earlier serialized copies readable while the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;
    private String deviceBindId;
    private String deviceName;
    private String deviceCode;
    private String deviceBrand;
    private String deviceTypeCode;
    /**
     * devicePic and devicePicIcon are separate strings; nothing here loads or checks them.
     */
    private String devicePic;
    private String devicePicIcon;
    /**
     * Held only as text; nothing here checks that it is a valid Bluetooth address.
     */
    private String deviceBluetooth;
    /**
     * An int with no named constants here, so what each value means lives with the code that reads
     * it; it is 0 when never set.
     */
    private int conType;
    /**
     * Kept as the string that was supplied, with no date parsing or format check.
     */
    private String createTime;

    public String getDeviceBindId() {
        return deviceBindId;
    }

    public void setDeviceBindId(String deviceBindId) {
        this.deviceBindId = deviceBindId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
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

    public String getDeviceTypeCode() {
        return deviceTypeCode;
    }

    public void setDeviceTypeCode(String deviceTypeCode) {
        this.deviceTypeCode = deviceTypeCode;
    }

    public String getDevicePic() {
        return devicePic;
    }

    public void setDevicePic(String devicePic) {
        this.devicePic = devicePic;
    }

    public String getDevicePicIcon() {
        return devicePicIcon;
    }

    public void setDevicePicIcon(String devicePicIcon) {
        this.devicePicIcon = devicePicIcon;
    }

    public String getDeviceBluetooth() {
        return deviceBluetooth;
    }

    public void setDeviceBluetooth(String deviceBluetooth) {
        this.deviceBluetooth = deviceBluetooth;
    }

    public int getConType() {
        return conType;
    }

    public void setConType(int conType) {
        this.conType = conType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}

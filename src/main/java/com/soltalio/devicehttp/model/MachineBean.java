/*
 * Holds one device's catalogue details as a serializable bean, with a getter and a setter per
 * field and no logic between them. DeviceManager.bundlingDevice reads only the id, code, brand and
 * type from it when it builds a bind request. The connection type it sends is fixed at 1 and is
 * not taken from this bean. The three int fields default to 0 until they are set, so a stored 0
 * cannot be told apart from a value that was never set.
 */
package com.soltalio.devicehttp.model;

import java.io.Serializable;

public class MachineBean implements Serializable {

    /**
     * 设备id
     */
    private String deviceId;

    /**
     * 设备名称
     */
    private String deviceName;

    /**
     * 设备类型
     */
    private String deviceType;

    /**
     * 设备编码
     */
    private String deviceCode;

    /**
     * 设备品牌
     */
    private String deviceBrand;

    /**
     * 设备描述（厂商信息）
     */
    private String deviceFactor;

    /**
     * 设备说明
     */
    private String deviceBrief;

    /**
     * 设备图片
     */
    private String devicePic;

    /**
     * 连接类型
     */
    private int conType;

    /**
     * 测量类型
     */
    private int measureType;

    /**
     * 活动状态
     */
    private int activity;

    /**
     * 蓝牙协议设备缩略图
     */
    private String devicePicIcon;

    /**
     * 蓝牙判断 和扫描出来的设备蓝牙号进行比对
     */
    private String deviceBluetooth;

    /**
     * Setters store the value as given, with no check, so a null string is kept and later returned
     * unchanged by the matching getter.
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public void setDeviceBrand(String deviceBrand) {
        this.deviceBrand = deviceBrand;
    }

    public void setDeviceFactor(String deviceFactor) {
        this.deviceFactor = deviceFactor;
    }

    public void setDeviceBrief(String deviceBrief) {
        this.deviceBrief = deviceBrief;
    }

    public void setDevicePic(String devicePic) {
        this.devicePic = devicePic;
    }

    public void setConType(int conType) {
        this.conType = conType;
    }

    public void setMeasureType(int measureType) {
        this.measureType = measureType;
    }

    public void setActivity(int activity) {
        this.activity = activity;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public String getDeviceBrand() {
        return deviceBrand;
    }

    public String getDeviceFactor() {
        return deviceFactor;
    }

    public String getDeviceBrief() {
        return deviceBrief;
    }

    public String getDevicePic() {
        return devicePic;
    }

    /**
     * Returns 0 if setConType was never called; bundlingDevice does not read this value.
     */
    public int getConType() {
        return conType;
    }

    public int getMeasureType() {
        return measureType;
    }

    public int getActivity() {
        return activity;
    }

    /**
     * Stays null until setDeviceBluetooth is called; the bean itself does no comparison against
     * scanned devices.
     */
    public String getDeviceBluetooth() {
        return deviceBluetooth;
    }

    public void setDeviceBluetooth(String deviceBluetooth) {
        this.deviceBluetooth = deviceBluetooth;
    }

    public String getDevicePicIcon() {
        return devicePicIcon;
    }

    public void setDevicePicIcon(String devicePicIcon) {
        this.devicePicIcon = devicePicIcon;
    }
}

/*
 * Plain serializable holder of three public String fields for one device, with no checks or
 * defaults.
 */
package com.tortalix.pregnancyandroid.model;

import java.io.Serializable;

public class BlueDeviceBean implements Serializable {
    public String deviceID; //设备序列号
    public String deviceType; //设备型号
    public String groupID; //组ID
}

/*
 * Serializable description of how to bind one device: its name, one picture and the ordered step
 * pictures, in the form DeviceBindStepAdapter takes.
 */
package com.soltalio.searchdevice.model;

import java.io.Serializable;

import java.util.ArrayList;

/**
 * 设备绑定说明：名称、图片与各绑定步骤的图片
 */
public class DeviceBindData implements Serializable {
    /**
     * An explicit id keeps serialized instances readable after changes to the class that leave the
     * fields compatible.
     */
    private static final long serialVersionUID = 1L;
    private String deviceName;
    private String devicePic;
    /**
     * Order matters: the step adapter numbers its rows from the positions in this list.
     */
    private ArrayList<String> picList;

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDevicePic() {
        return devicePic;
    }

    public void setDevicePic(String devicePic) {
        this.devicePic = devicePic;
    }

    public ArrayList<String> getPicList() {
        return picList;
    }

    public void setPicList(ArrayList<String> picList) {
        this.picList = picList;
    }
}

/*
 * Serializable reply pairing a status code with an ArrayList of DeviceDataBean entries as its
 * body.
 */
package com.soltalio.devicehttp.entity;

import com.soltalio.devicehttp.model.DeviceDataBean;

import java.io.Serializable;
import java.util.ArrayList;

//========获取绑定设备详情接口
public class MyDeviceEntity implements Serializable {
    public int code;
    public ArrayList<DeviceDataBean> body;


}

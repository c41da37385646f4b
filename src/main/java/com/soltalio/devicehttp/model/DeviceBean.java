package com.soltalio.devicehttp.model;

import java.io.Serializable;

/**
 * @Description: 设备类型bean
 */
public class DeviceBean implements Serializable {

    //设备类型id
    public String deviceTypeId;
    //设备类型名称
    public String deviceTypeName;
    //图片
    public String deviceTypePic;
    //设备类型code
    public String deviceTypeCode;
}

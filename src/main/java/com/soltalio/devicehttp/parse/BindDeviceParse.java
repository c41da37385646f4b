package com.soltalio.devicehttp.parse;

/**
 * @Description: 绑定设备实体
 */
public class BindDeviceParse {

    /**
     * 用户id
     */
    private String userId;

    /**
     * 设备id
     */
    private String deviceId;

    /**
     * 设备编码
     */
    private String deviceCode;

    /**
     * 设备品牌
     */
    private String deviceBrand;

    /**
     * 设备类型（血压计等）
     */
    private String deviceType;

    /**
     * 连接类型
     */
    private int conType=1;

    /**
     * 应用类型
     */
    private int appType=2;

    /**
     * 应用id
     */
    private String appId;


    /**
     * 用户id
     *
     * @param userId
     */
    public void setUserId(String userId) {
        // Gson drops fields that are null, so any setter left uncalled removes that key from the
        // request.
        this.userId = userId;
    }

    /**
     * 设备编号
     *
     * @param deviceId
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * 设备编码
     *
     * @param deviceCode
     */
    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    /**
     * 设备品牌
     *
     * @param deviceBrand
     */
    public void setDeviceBrand(String deviceBrand) {
        this.deviceBrand = deviceBrand;
    }

    /**
     * 设备类型
     *
     * @param deviceType
     */
    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * 连接类型
     *
     * @param conType
     */
    public void setConType(int conType) {
        // Starts at 1. bundlingDevice also passes 1 explicitly, so MachineBean.conType never
        // reaches this field.
        this.conType = conType;
    }

    /**
     * 应用id
     * @param appId
     */
    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * Starts at 2, and Gson sends that value unless this setter is called. bundlingDevice never
     * calls it.
     */
    public void setAppType(int appType) {
        this.appType = appType;
    }
}

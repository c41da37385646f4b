package com.soltalio.devicehttp.request;

import java.io.Serializable;

/**
 * @Description: 登录请求
 */
public class Login_FirstRequest implements Serializable {

    /**
     * 平台
     */
    public String os;
    /**
     * 手机型号
     */
    public String company;
    /**
     * IMEI
     */
    public String imei;
    /**
     * 手机运营商
     */
    public String provider;
    /**
     * APP版本号
     */
    public String version;
    /**
     * 网络类型
     */
    public String wifi;
    /**
     * 软件版本号
     */
    public String appver;
    /**
     * 屏幕宽
     */
    public int width;
    /**
     * 屏幕高
     */
    public int height;
    /**
     * 渠道号
     */
    public String appid;
    /**
     * 原始数据
     */
    public String token;
    /**
     * 网络连接状况
     */
    public String networkStatus;

}

/*
 * Holds the two string values read from a scanned device QR code, sid and code, with plain
 * accessors.
 */
package com.tortalix.pregnancyandroid.model;

import java.io.Serializable;

/**
 * 机器人（自助设备）二维码的内容 {"sid": ..., "code": ...}，由 Gson 解析，扫码后连同用户信息上报。
 */
@SuppressWarnings("serial")
public class RobotQrBean implements Serializable {
    /**
     * Either field stays null when the parser finds no matching key in the scanned content.
     */
    private String sid;    //设备会话ID
    private String code;    //二维码校验码

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

}

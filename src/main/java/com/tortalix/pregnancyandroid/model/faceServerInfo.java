/*
 * Holds the service id and the verification code returned for one consultation, as a Serializable
 * bean with plain accessors.
 */
package com.tortalix.pregnancyandroid.model;

import java.io.Serializable;

/**
 * 提交面诊主诉后服务器返回的面诊信息，取其中的验证码展示给用户（到院出示）。
 */
@SuppressWarnings("serial")
public class faceServerInfo implements Serializable {
    private Integer id;    //面诊服务ID
    /**
     * Kept as a String, so leading zeros in the code survive.
     */
    private String verificationCode;    //验证码

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

}

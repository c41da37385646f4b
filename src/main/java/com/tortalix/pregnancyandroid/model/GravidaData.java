/*
 * A plain serializable holder for the registration details of the pregnant woman. Every field is a
 * String that its setter stores unchanged and its getter returns as is, so no format, length or
 * null check happens here.
 */
package com.tortalix.pregnancyandroid.model;

import java.io.Serializable;

/**
 * 胎心监护登记表单里填写的孕妇资料：姓名、手机号、身份证号、生日，以及登记人与孕妇的关系代码。
 */
@SuppressWarnings("serial")
public class GravidaData implements Serializable {
    private String name;    //姓名
    private String mobile;    //手机号
    private String idNo;    //身份证号
    /**
     * Kept as text, so nothing here enforces the yyyy-MM-dd shape, and a value in another form
     * passes through untouched.
     */
    private String birthday;    //生日 yyyy-MM-dd
    private String relation;    //与孕妇的关系代码

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

}

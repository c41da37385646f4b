/*
 * Holds one high-risk enrollment record as boxed Integers and Strings, with pass-through accessors
 * and a public clone. Every field can be null, so an object decoded from a QR code can carry only
 * hospitalID while the other fields stay empty until they are filled in.
 */
package com.tortalix.pregnancyandroid.model;

import java.io.Serializable;

/**
 * 高危孕妇管理的加入记录。扫医院二维码（highRisk://{JSON}）得到带 hospitalID 的对象；
 * 服务器查到已加入时返回带 id 的记录，id 为 null 表示还没加入。
 * 加入时 clone 一份，填上 gravidaID、姓名、身份证号，以 riskJson 提交。
 */
@SuppressWarnings("serial")
public class HighRisk implements Serializable, Cloneable {
    private Integer id;    //记录ID，null 表示未加入
    private Integer hospitalID;    //医院ID
    private Integer gravidaID;    //孕妇ID
    private String name;    //姓名
    /**
     * Stored as received; nothing here checks its length or checksum.
     */
    private String idCardNo;    //身份证号

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getHospitalID() {
        return hospitalID;
    }

    public void setHospitalID(Integer hospitalID) {
        this.hospitalID = hospitalID;
    }

    public Integer getGravidaID() {
        return gravidaID;
    }

    public void setGravidaID(Integer gravidaID) {
        this.gravidaID = gravidaID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    /**
     * 浅拷贝：字段都是 String 或 Integer（不可变），改副本不会影响原对象。
     */
    @Override
    public HighRisk clone() throws CloneNotSupportedException {
        // Since the class implements Cloneable, super.clone() does not throw here, yet the
        // declared exception still forces every caller to catch or rethrow it.
        return (HighRisk) super.clone();
    }
}

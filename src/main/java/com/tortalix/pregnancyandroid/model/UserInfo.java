/*
 * Bundles nine String fields describing one patient record, each with a getter and setter that
 * store the value unchanged.
 */
package com.tortalix.pregnancyandroid.model;

import java.io.Serializable;

/**
 * 当前用户绑定的就诊人信息（字段名与医院接口的 Member 相同），由个人中心从 Gravida 里取值填充。
 */
@SuppressWarnings("serial")
public class UserInfo implements Serializable {
    /**
     * All fields start null; an unset one is returned as null, not as an empty string.
     */
    private String name;    //就诊人姓名
    /**
     * Every field, including identifiers such as certno and patid, is a String, so leading zeros
     * are kept and no numeric parsing or format check happens here.
     */
    private String certno;    //证件号
    private String lxdh;    //联系电话
    private String lxdz;    //联系地址
    private String patid;    //病人ID
    private String cardno;    //就诊卡号
    private String blh;    //病历号
    /**
     * Nothing here ties yydm to yymc, so a caller that changes one leaves the other as it was.
     */
    private String yydm;    //医院代码
    private String yymc;    //医院名称

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCertno() {
        return certno;
    }

    public void setCertno(String certno) {
        this.certno = certno;
    }

    public String getLxdh() {
        return lxdh;
    }

    public void setLxdh(String lxdh) {
        this.lxdh = lxdh;
    }

    public String getLxdz() {
        return lxdz;
    }

    public void setLxdz(String lxdz) {
        this.lxdz = lxdz;
    }

    public String getPatid() {
        return patid;
    }

    public void setPatid(String patid) {
        this.patid = patid;
    }

    public String getCardno() {
        return cardno;
    }

    public void setCardno(String cardno) {
        this.cardno = cardno;
    }

    public String getBlh() {
        return blh;
    }

    public void setBlh(String blh) {
        this.blh = blh;
    }

    public String getYydm() {
        return yydm;
    }

    public void setYydm(String yydm) {
        this.yydm = yydm;
    }

    public String getYymc() {
        return yymc;
    }

    public void setYymc(String yymc) {
        this.yymc = yymc;
    }

}

/*
 * Holds one family member or patient record with pass-through accessors and a public shallow
 * clone. Identity, contact and hospital card fields all sit in one flat object. Some pairs hold
 * linked data — id and jtcyid, xb and xbDis, cardtype and cardtypeDis — and nothing here keeps a
 * pair in sync, so each setter changes only its own field.
 */
package com.tortalix.pregnancyandroid.model;

import java.io.Serializable;

/**
 * 家庭成员 / 就诊人（医院接口的字段名是拼音缩写）。同一个类也用来表示就诊卡：
 * 有 patid 的成员才算绑了卡，patid 为 null 表示还没有就诊卡。
 * fastjson 按属性名在服务器 JSON 和本对象之间转换。
 */
@SuppressWarnings("serial")
public class Member implements Serializable, Cloneable {
    private Integer id;    //成员ID
    /**
     * Must be set together with id when a member is built by hand, since no code here copies one
     * into the other.
     */
    private Integer jtcyid;    //家庭成员ID（与 id 同值）
    private String dlzh;    //登录账号（孕妈手机号）
    /**
     * An Integer here, while GravidaData keeps its relation code as a String, so moving a code
     * between the two needs a conversion.
     */
    private Integer hzgx;    //与登录人的关系代码
    private String name;    //姓名
    private String hzxm;    //患者姓名
    /**
     * Boxed, so an unknown sex is null; compare with Integer.valueOf(2).equals(xb) rather than xb
     * == 2, which unboxes and throws on null.
     */
    private Integer xb;    //性别代码：1 男，2 女
    /**
     * This is display text tied to xb, so after changing xb this field must be set as well.
     */
    private String xbDis;    //性别名称
    private String lxdh;    //联系电话
    private String lxdz;    //联系地址
    private String sfzh;    //身份证号
    private String certno;    //证件号
    /**
     * Eight digits without separators, unlike the yyyy-MM-dd birthday in GravidaData, so moving
     * between the two needs reformatting, e.g. 19900101 to 1990-01-01.
     */
    private String birth;    //出生日期 yyyyMMdd
    /**
     * Held as a String even though it contains digits, so leading zeros survive and comparisons
     * must use equals.
     */
    private String patid;    //病人ID（数字串），null 表示没有就诊卡
    private String cardno;    //卡号
    /**
     * Codes are strings, so compare with "1".equals(cardtype) rather than with a number;
     * cardtypeDis holds the matching name and is not derived from the code.
     */
    private String cardtype;    //卡类型代码："1"、"2"…
    private String cardtypeDis;    //卡类型名称
    private String blh;    //病历号
    private String ghrq;    //挂号日期
    private String yydm;    //医院代码
    private String yymc;    //医院名称

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getJtcyid() {
        return jtcyid;
    }

    public void setJtcyid(Integer jtcyid) {
        this.jtcyid = jtcyid;
    }

    public String getDlzh() {
        return dlzh;
    }

    public void setDlzh(String dlzh) {
        this.dlzh = dlzh;
    }

    public Integer getHzgx() {
        return hzgx;
    }

    public void setHzgx(Integer hzgx) {
        this.hzgx = hzgx;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHzxm() {
        return hzxm;
    }

    public void setHzxm(String hzxm) {
        this.hzxm = hzxm;
    }

    public Integer getXb() {
        return xb;
    }

    public void setXb(Integer xb) {
        this.xb = xb;
    }

    public String getXbDis() {
        return xbDis;
    }

    public void setXbDis(String xbDis) {
        this.xbDis = xbDis;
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

    public String getSfzh() {
        return sfzh;
    }

    public void setSfzh(String sfzh) {
        this.sfzh = sfzh;
    }

    public String getCertno() {
        return certno;
    }

    public void setCertno(String certno) {
        this.certno = certno;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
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

    public String getCardtype() {
        return cardtype;
    }

    public void setCardtype(String cardtype) {
        this.cardtype = cardtype;
    }

    public String getCardtypeDis() {
        return cardtypeDis;
    }

    public void setCardtypeDis(String cardtypeDis) {
        this.cardtypeDis = cardtypeDis;
    }

    public String getBlh() {
        return blh;
    }

    public void setBlh(String blh) {
        this.blh = blh;
    }

    public String getGhrq() {
        return ghrq;
    }

    public void setGhrq(String ghrq) {
        this.ghrq = ghrq;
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

    /**
     * 浅拷贝：字段都是 String 或 Integer（不可变），改副本不会影响原对象。
     */
    @Override
    public Member clone() throws CloneNotSupportedException {
        // Because every field is a String or an Integer, the copy can be changed on its own; the
        // checked exception must still be caught even though implementing Cloneable keeps it from
        // being thrown.
        return (Member) super.clone();
    }
}

/*
 * Bean for the signed-in user's profile, pregnancy data, chosen hospital, linked patient card and
 * balances, kept as one flat object. It has no behavior beyond accessors and a shallow clone, so
 * every rule about dates, states or bindings lives in callers. Dates are yyyy-MM-dd strings, and
 * height and weight are strings too, so any arithmetic on them needs parsing first.
 */
package com.tortalix.pregnancyandroid.model;

import java.io.Serializable;

/**
 * 孕妇（当前登录用户）。服务器以 JSON 返回，fastjson 按属性名解析；登录后整个对象以 JSON 存在
 * 偏好 "user" 里，MyApplication.getUser_2() 读出的就是它。修改资料时先 clone() 一份、改副本、
 * 以 "gravidaJson"/"gravidaView" 提交，服务器返回的第一个 Gravida 再覆盖本地的。
 * <p>
 * 数值一律用包装类型：服务器没给的值为 null，调用方先判 null 再拆箱。
 */
@SuppressWarnings("serial")
public class Gravida implements Serializable, Cloneable {
    /**
     * Integer, so an unsaved or unparsed profile has a null id; unboxing it before a null check
     * throws.
     */
    private Integer id;    //主键，孕妇ID
    /**
     * Branch only after a null check: null means no stage has been chosen, and only 0, 1 and 2
     * have listed meanings.
     */
    private Integer state;    //状态：0 备孕，1 孕期，2 已有宝宝；null 表示还没选
    private String mobile;    //手机号（登录名）
    private String nick;    //昵称（圈子里显示）
    private String name;    //姓名
    private String idNo;    //身份证号
    /**
     * All dates here are plain strings. Ordering them as text works only while every value keeps
     * the same zero-padded yyyy-MM-dd form.
     */
    private String birthday;    //生日 yyyy-MM-dd
    private String address;    //居住地址
    /**
     * Height and weight are strings, so a caller parses them before computing anything such as a
     * body-mass index, and a non-numeric value fails only at that parse.
     */
    private String height;    //身高（cm）
    private String weight;    //体重（kg）
    private String headPhoto;    //头像文件名
    /**
     * Paired with lastMenstrualID, the id of the record that holds this date; changing one without
     * the other leaves them out of step.
     */
    private String lastMenstrual;    //末次月经 yyyy-MM-dd
    private Integer lastMenstrualID;    //末次月经记录ID
    /**
     * Cycle and period lengths are in days and may be null when not entered, so a default must be
     * chosen before using them in date arithmetic.
     */
    private Integer menstrualCycle;    //月经周期（天）
    private Integer menstrualLength;    //经期长度（天）
    /**
     * Stored separately from lastMenstrual, and this class does not derive one from the other, so
     * both must be updated together.
     */
    private String dueDate;    //预产期 yyyy-MM-dd
    private Integer lastPregnancyID;    //最近一次怀孕记录ID
    private String lastPregnancyEnd;    //最近一次怀孕结束日期 yyyy-MM-dd
    private String babyBirthday;    //宝宝生日 yyyy-MM-dd
    /**
     * Integer with listed values 0 and 1; any other value, or null, has no meaning assigned here.
     */
    private Integer babySex;    //宝宝性别：0 女，1 男
    private Integer areaID;    //所在区域ID（圈子板块按区域取）
    /**
     * The only Long among the ids. Comparing it with an Integer id through equals is always false,
     * so convert first.
     */
    private Long hospitalID;    //所选医院ID
    private String hospitalCode;    //医院代码
    private String hospitalName;    //医院名称
    /**
     * Host and gate belong to the selected hospital, so switching hospitals means replacing them
     * along with hospitalID, its code and its name.
     */
    private String hospitalHost;    //医院接口地址
    private String hospitalGate;    //医院前置机地址
    /**
     * Three more hospital ids follow, each used by a different feature. They are independent
     * fields and are not derived from hospitalID.
     */
    private Integer accessHospitalID;    //接入医院ID（取医院服务页用）
    private Integer wikiNewsHospitalID;    //资讯/百科所属医院ID
    private Integer internalHospitalID;    //院内医院ID（健康卡接口用）
    /**
     * Binding is detected with a null test, so clearing a binding means setting null, not 0.
     */
    private Integer yxtMemberID;    //医院会员ID，null 表示还没绑定
    /**
     * The patient fields through healthCardIdNo describe the bound card. They are plain values
     * from the server, and nothing here checks them against each other.
     */
    private Integer patientID;    //就诊人ID（绑定的就诊卡）
    private String patientName;    //就诊人姓名
    private String patientIdno;    //就诊人身份证号
    private String patientMobile;    //就诊人电话
    private String cardNo;    //就诊卡号
    private String cardTypeDis;    //就诊卡类型名称
    private String medicalNo;    //病历号
    private String healthCardIdNo;    //健康卡号
    /**
     * Test with an emptiness check as well as a null check, since an empty string also means the
     * hospital has not enabled it.
     */
    private String mchOption;    //母子健康手册（健康卡）选项，空表示医院没开通
    private String fetalWikiSpec;    //胎儿百科的规格参数
    /**
     * Balances are wrappers, so callers must handle a null balance, for example by treating it as
     * 0, before adding or comparing amounts.
     */
    private Integer coinBalance;    //孕豆余额
    private Integer integralBalance;    //积分余额

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getHeadPhoto() {
        return headPhoto;
    }

    public void setHeadPhoto(String headPhoto) {
        this.headPhoto = headPhoto;
    }

    public String getLastMenstrual() {
        return lastMenstrual;
    }

    public void setLastMenstrual(String lastMenstrual) {
        this.lastMenstrual = lastMenstrual;
    }

    public Integer getLastMenstrualID() {
        return lastMenstrualID;
    }

    public void setLastMenstrualID(Integer lastMenstrualID) {
        this.lastMenstrualID = lastMenstrualID;
    }

    public Integer getMenstrualCycle() {
        return menstrualCycle;
    }

    public void setMenstrualCycle(Integer menstrualCycle) {
        this.menstrualCycle = menstrualCycle;
    }

    public Integer getMenstrualLength() {
        return menstrualLength;
    }

    public void setMenstrualLength(Integer menstrualLength) {
        this.menstrualLength = menstrualLength;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public Integer getLastPregnancyID() {
        return lastPregnancyID;
    }

    public void setLastPregnancyID(Integer lastPregnancyID) {
        this.lastPregnancyID = lastPregnancyID;
    }

    public String getLastPregnancyEnd() {
        return lastPregnancyEnd;
    }

    public void setLastPregnancyEnd(String lastPregnancyEnd) {
        this.lastPregnancyEnd = lastPregnancyEnd;
    }

    public String getBabyBirthday() {
        return babyBirthday;
    }

    public void setBabyBirthday(String babyBirthday) {
        this.babyBirthday = babyBirthday;
    }

    public Integer getBabySex() {
        return babySex;
    }

    public void setBabySex(Integer babySex) {
        this.babySex = babySex;
    }

    public Integer getAreaID() {
        return areaID;
    }

    public void setAreaID(Integer areaID) {
        this.areaID = areaID;
    }

    public Long getHospitalID() {
        return hospitalID;
    }

    public void setHospitalID(Long hospitalID) {
        this.hospitalID = hospitalID;
    }

    public String getHospitalCode() {
        return hospitalCode;
    }

    public void setHospitalCode(String hospitalCode) {
        this.hospitalCode = hospitalCode;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getHospitalHost() {
        return hospitalHost;
    }

    public void setHospitalHost(String hospitalHost) {
        this.hospitalHost = hospitalHost;
    }

    public String getHospitalGate() {
        return hospitalGate;
    }

    public void setHospitalGate(String hospitalGate) {
        this.hospitalGate = hospitalGate;
    }

    public Integer getAccessHospitalID() {
        return accessHospitalID;
    }

    public void setAccessHospitalID(Integer accessHospitalID) {
        this.accessHospitalID = accessHospitalID;
    }

    public Integer getWikiNewsHospitalID() {
        return wikiNewsHospitalID;
    }

    public void setWikiNewsHospitalID(Integer wikiNewsHospitalID) {
        this.wikiNewsHospitalID = wikiNewsHospitalID;
    }

    public Integer getInternalHospitalID() {
        return internalHospitalID;
    }

    public void setInternalHospitalID(Integer internalHospitalID) {
        this.internalHospitalID = internalHospitalID;
    }

    public Integer getYxtMemberID() {
        return yxtMemberID;
    }

    public void setYxtMemberID(Integer yxtMemberID) {
        this.yxtMemberID = yxtMemberID;
    }

    public Integer getPatientID() {
        return patientID;
    }

    public void setPatientID(Integer patientID) {
        this.patientID = patientID;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getPatientIdno() {
        return patientIdno;
    }

    public void setPatientIdno(String patientIdno) {
        this.patientIdno = patientIdno;
    }

    public String getPatientMobile() {
        return patientMobile;
    }

    public void setPatientMobile(String patientMobile) {
        this.patientMobile = patientMobile;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCardTypeDis() {
        return cardTypeDis;
    }

    public void setCardTypeDis(String cardTypeDis) {
        this.cardTypeDis = cardTypeDis;
    }

    public String getMedicalNo() {
        return medicalNo;
    }

    public void setMedicalNo(String medicalNo) {
        this.medicalNo = medicalNo;
    }

    public String getHealthCardIdNo() {
        return healthCardIdNo;
    }

    public void setHealthCardIdNo(String healthCardIdNo) {
        this.healthCardIdNo = healthCardIdNo;
    }

    public String getMchOption() {
        return mchOption;
    }

    public void setMchOption(String mchOption) {
        this.mchOption = mchOption;
    }

    public String getFetalWikiSpec() {
        return fetalWikiSpec;
    }

    public void setFetalWikiSpec(String fetalWikiSpec) {
        this.fetalWikiSpec = fetalWikiSpec;
    }

    public Integer getCoinBalance() {
        return coinBalance;
    }

    public void setCoinBalance(Integer coinBalance) {
        this.coinBalance = coinBalance;
    }

    public Integer getIntegralBalance() {
        return integralBalance;
    }

    public void setIntegralBalance(Integer integralBalance) {
        this.integralBalance = integralBalance;
    }

    /**
     * 浅拷贝：所有字段都是 String 或数值包装类型（不可变），改副本不会影响原对象。
     */
    @Override
    public Gravida clone() throws CloneNotSupportedException {
        // Object.clone copies every field value into a new Gravida, so the cast holds. Because
        // Cloneable is implemented, the declared exception does not occur, though callers must
        // still handle it.
        return (Gravida) super.clone();
    }
}

/*
 * Bundles one health record header as a serializable, cloneable bean: record and template
 * identity, the building hospital and doctor, a parallel block of ma and ba personal details, and
 * several image URLs. Every field is a String or an Integer read and written through unchecked
 * accessors, so null means never set and no format is enforced. clone copies each field reference;
 * because every field is immutable, the copy can be changed without touching the original. Without
 * a declared serialVersionUID, any change to the field list changes the derived one and breaks
 * reading of older serialized instances.
 */
package com.tortalix.pregnancyandroid.model;

import java.io.Serializable;

@SuppressWarnings("serial")
public class MCHead implements Serializable,Cloneable {
	/**
	 * Integer fields here start as null, not 0, so unboxing a getter result into an int without a
	 * null check throws NullPointerException.
	 */
	private Integer id; //主键
	
	private String brotherUrl; //哥哥
	private String sisterUrl; //姐姐
	/**
	 * The three child image URLs are independent strings; a null in one does not fall back to
	 * another.
	 */
	private String babyUrl; //宝宝
	
	private String templateSummary; //档案的描述
	private String templateIconUrl; //档案的图片
	/**
	 * Dates are plain strings that are never parsed or compared in this class, so ordering
	 * createDate against lastModify means parsing both in a known format first.
	 */
	private String createDate; //档案的创建日期
	private String lastModify; //档案的最后修改日期
	/**
	 * Stored as a raw Integer; this class defines no constants for its values, so the meaning of
	 * each code rests with whoever sets it.
	 */
	private Integer activity; //启用状态
	/**
	 * templateID, gravidaID and pregnancyID are separate keys, and nothing here enforces any link
	 * between them.
	 */
	private Integer templateID; //模板ID
	private Integer gravidaID; //孕妈ID
	private Integer pregnancyID; //孕ID
	/**
	 * buildDate is held apart from createDate; both are free text, and nothing here keeps them
	 * consistent.
	 */
	private String buildDate; //建档日期
	private String organization; //建档医院
	private String hospitalName; //就诊医院
	private String doctor; //医生
	/**
	 * cardNo is a String, so leading zeros or letters in a record number are kept as written,
	 * unlike the Integer id.
	 */
	private String cardNo; //档案编号
    
	//孕妈档案的信息
	private String maName; //孕妈姓名
	private String maBirthday; //孕妈生日
	private String maProfession; //孕妈职业
	private String maNational; //孕妈民族
	public String getBrotherUrl() {
		return brotherUrl;
	}
	public void setBrotherUrl(String brotherUrl) {
		this.brotherUrl = brotherUrl;
	}
	public String getSisterUrl() {
		return sisterUrl;
	}
	public void setSisterUrl(String sisterUrl) {
		this.sisterUrl = sisterUrl;
	}
	public String getBabyUrl() {
		return babyUrl;
	}
	public void setBabyUrl(String babyUrl) {
		this.babyUrl = babyUrl;
	}
	/**
	 * These fields are declared after the three URL accessors above but belong with the ma block.
	 * Field position in the source does not affect access in Java, so they are ordinary members.
	 */
	private String maIdCardNo; //孕妈身份证号
	private String maLocation; //孕妈籍贯
	private String maCompany; //孕妈工作单位
	private String maAddress; //孕妈居住地址
	private String maMobile; //孕妈电话
	private String maInsuranceType; //医保类型
	private String maAfterPregnancyAddress; //产后居住地址
	private String maAfterPregnancyPhone; //产后随访电话
	/**
	 * Marriage age, pregnancy count, weight and height are text rather than numbers, so callers
	 * must parse them and deal with empty or malformed strings themselves.
	 */
	private String maMarryAge; //结婚年龄
	private String maPregnancyAge; //孕次
	private String maWeight; //体重
	private String maHeight; //身高
	private String maBodyState; //血型
	private String maExamination; //各项检查
	private String maDisease; //个人各项疾病
	//孕妈的头像地址
	private String maUrl;
	
	
	//孕爸档案的信息
	private String baName; //孕爸姓名
	/**
	 * The ba block mirrors the ma block field for field, except that it has no insurance type or
	 * after-pregnancy address and phone, so copying ma values into ba has nowhere to put those
	 * three.
	 */
	private String baBirthday; //孕爸生日
	private String baProfession; //孕爸职业
	private String baNational; //孕爸民族
	
	private String baIdCardNo; //孕爸身份证号
	private String baLocation; //孕爸籍贯
	private String baCompany; //孕爸工作单位
	private String baAddress; //孕爸居住地址
	private String baMobile; //孕爸电话
	/**
	 * These repeat the mother's marriage age and pregnancy count under separate fields, so the two
	 * blocks can hold different values; nothing here keeps them in step.
	 */
	private String baMarryAge; //结婚年龄
	private String baPregnancyAge; //孕次
	private String baWeight; //体重
	private String baHeight; //身高
	private String baBodyState; //血型
	private String baExamination; //各项检查
	private String baDisease; //个人各项疾病
	//孕爸的头像地址
	private String baUrl;
	
	/**
	 * These four URL strings share the one description on mamaUrl; each is set and read on its
	 * own, and none falls back to another when null.
	 */
	private String mamaUrl;   //孕母及亲属
	private String mabaUrl;
	private String bamaUrl;
	private String babaUrl;
	
	/**
	 * setter and getter;
	 **/
	
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public String getCreateDate() {
		return createDate;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public String getLastModify() {
		return lastModify;
	}
	public void setLastModify(String lastModify) {
		this.lastModify = lastModify;
	}
	public Integer getActivity() {
		return activity;
	}
	public void setActivity(Integer activity) {
		this.activity = activity;
	}
	public Integer getTemplateID() {
		return templateID;
	}
	public void setTemplateID(Integer templateID) {
		this.templateID = templateID;
	}
	public Integer getGravidaID() {
		return gravidaID;
	}
	public void setGravidaID(Integer gravidaID) {
		this.gravidaID = gravidaID;
	}
	public Integer getPregnancyID() {
		return pregnancyID;
	}
	public void setPregnancyID(Integer pregnancyID) {
		this.pregnancyID = pregnancyID;
	}
	public String getBuildDate() {
		return buildDate;
	}
	public void setBuildDate(String buildDate) {
		this.buildDate = buildDate;
	}
	public String getOrganization() {
		return organization;
	}
	public void setOrganization(String organization) {
		this.organization = organization;
	}
	public String getHospitalName() {
		return hospitalName;
	}
	public void setHospitalName(String hospitalName) {
		this.hospitalName = hospitalName;
	}
	public String getDoctor() {
		return doctor;
	}
	public void setDoctor(String doctor) {
		this.doctor = doctor;
	}
	public String getCardNo() {
		return cardNo;
	}
	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
	public String getMaName() {
		return maName;
	}
	public void setMaName(String maName) {
		this.maName = maName;
	}
	public String getMaBirthday() {
		return maBirthday;
	}
	public void setMaBirthday(String maBirthday) {
		this.maBirthday = maBirthday;
	}
	public String getMaProfession() {
		return maProfession;
	}
	public void setMaProfession(String maProfession) {
		this.maProfession = maProfession;
	}
	public String getMaNational() {
		return maNational;
	}
	public void setMaNational(String maNational) {
		this.maNational = maNational;
	}
	public String getMaIdCardNo() {
		return maIdCardNo;
	}
	public void setMaIdCardNo(String maIdCardNo) {
		this.maIdCardNo = maIdCardNo;
	}
	public String getMaLocation() {
		return maLocation;
	}
	public void setMaLocation(String maLocation) {
		this.maLocation = maLocation;
	}
	public String getMaCompany() {
		return maCompany;
	}
	public void setMaCompany(String maCompany) {
		this.maCompany = maCompany;
	}
	public String getMaAddress() {
		return maAddress;
	}
	public void setMaAddress(String maAddress) {
		this.maAddress = maAddress;
	}
	public String getMaMobile() {
		return maMobile;
	}
	public void setMaMobile(String maMobile) {
		this.maMobile = maMobile;
	}
	public String getMaInsuranceType() {
		return maInsuranceType;
	}
	public void setMaInsuranceType(String maInsuranceType) {
		this.maInsuranceType = maInsuranceType;
	}
	public String getMaAfterPregnancyAddress() {
		return maAfterPregnancyAddress;
	}
	public void setMaAfterPregnancyAddress(String maAfterPregnancyAddress) {
		this.maAfterPregnancyAddress = maAfterPregnancyAddress;
	}
	public String getMaAfterPregnancyPhone() {
		return maAfterPregnancyPhone;
	}
	public void setMaAfterPregnancyPhone(String maAfterPregnancyPhone) {
		this.maAfterPregnancyPhone = maAfterPregnancyPhone;
	}
	public String getMaMarryAge() {
		return maMarryAge;
	}
	public void setMaMarryAge(String maMarryAge) {
		this.maMarryAge = maMarryAge;
	}
	public String getMaPregnancyAge() {
		return maPregnancyAge;
	}
	public void setMaPregnancyAge(String maPregnancyAge) {
		this.maPregnancyAge = maPregnancyAge;
	}
	public String getMaWeight() {
		return maWeight;
	}
	public void setMaWeight(String maWeight) {
		this.maWeight = maWeight;
	}
	public String getMaHeight() {
		return maHeight;
	}
	public void setMaHeight(String maHeight) {
		this.maHeight = maHeight;
	}
	public String getMaBodyState() {
		return maBodyState;
	}
	public void setMaBodyState(String maBodyState) {
		this.maBodyState = maBodyState;
	}
	public String getMaExamination() {
		return maExamination;
	}
	public void setMaExamination(String maExamination) {
		this.maExamination = maExamination;
	}
	public String getMaDisease() {
		return maDisease;
	}
	public void setMaDisease(String maDisease) {
		this.maDisease = maDisease;
	}
	public String getBaName() {
		return baName;
	}
	public void setBaName(String baName) {
		this.baName = baName;
	}
	public String getBaBirthday() {
		return baBirthday;
	}
	public void setBaBirthday(String baBirthday) {
		this.baBirthday = baBirthday;
	}
	public String getBaProfession() {
		return baProfession;
	}
	public void setBaProfession(String baProfession) {
		this.baProfession = baProfession;
	}
	public String getBaNational() {
		return baNational;
	}
	public void setBaNational(String baNational) {
		this.baNational = baNational;
	}
	public String getBaIdCardNo() {
		return baIdCardNo;
	}
	public void setBaIdCardNo(String baIdCardNo) {
		this.baIdCardNo = baIdCardNo;
	}
	public String getBaLocation() {
		return baLocation;
	}
	public void setBaLocation(String baLocation) {
		this.baLocation = baLocation;
	}
	public String getBaCompany() {
		return baCompany;
	}
	public void setBaCompany(String baCompany) {
		this.baCompany = baCompany;
	}
	public String getBaAddress() {
		return baAddress;
	}
	public void setBaAddress(String baAddress) {
		this.baAddress = baAddress;
	}
	public String getBaMobile() {
		return baMobile;
	}
	public void setBaMobile(String baMobile) {
		this.baMobile = baMobile;
	}
	public String getBaMarryAge() {
		return baMarryAge;
	}
	public void setBaMarryAge(String baMarryAge) {
		this.baMarryAge = baMarryAge;
	}
	public String getBaPregnancyAge() {
		return baPregnancyAge;
	}
	public void setBaPregnancyAge(String baPregnancyAge) {
		this.baPregnancyAge = baPregnancyAge;
	}
	public String getBaWeight() {
		return baWeight;
	}
	public void setBaWeight(String baWeight) {
		this.baWeight = baWeight;
	}
	public String getBaHeight() {
		return baHeight;
	}
	public void setBaHeight(String baHeight) {
		this.baHeight = baHeight;
	}
	public String getBaBodyState() {
		return baBodyState;
	}
	public void setBaBodyState(String baBodyState) {
		this.baBodyState = baBodyState;
	}
	public String getBaExamination() {
		return baExamination;
	}
	public void setBaExamination(String baExamination) {
		this.baExamination = baExamination;
	}
	public String getBaDisease() {
		return baDisease;
	}
	public void setBaDisease(String baDisease) {
		this.baDisease = baDisease;
	}
	/**
	 * templateName is declared near the end of the class, after this accessor, which is legal
	 * because a field is visible throughout its class whatever its position.
	 */
	public String getTemplateName() {
		return templateName;
	}
	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}
	public String getTemplateSummary() {
		return templateSummary;
	}
	public void setTemplateSummary(String templateSummary) {
		this.templateSummary = templateSummary;
	}
	public String getTemplateIconUrl() {
		return templateIconUrl;
	}
	public void setTemplateIconUrl(String templateIconUrl) {
		this.templateIconUrl = templateIconUrl;
	}
	public String getMaUrl() {
		return maUrl;
	}
	public void setMaUrl(String maUrl) {
		this.maUrl = maUrl;
	}
	public String getBaUrl() {
		return baUrl;
	}
	public void setBaUrl(String baUrl) {
		this.baUrl = baUrl;
	}
	
	public String getMamaUrl() {
		return mamaUrl;
	}
	public void setMamaUrl(String mamaUrl) {
		this.mamaUrl = mamaUrl;
	}
	public String getMabaUrl() {
		return mabaUrl;
	}
	public void setMabaUrl(String mabaUrl) {
		this.mabaUrl = mabaUrl;
	}
	public String getBamaUrl() {
		return bamaUrl;
	}
	public void setBamaUrl(String bamaUrl) {
		this.bamaUrl = bamaUrl;
	}
	public String getBabaUrl() {
		return babaUrl;
	}
	public void setBabaUrl(String babaUrl) {
		this.babaUrl = babaUrl;
	}
	private String templateName; //档案的名称
	@Override
	public MCHead clone() throws CloneNotSupportedException {
		return (MCHead) super.clone();
	}
}

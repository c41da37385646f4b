/*
 * Carries one plan entry as a serializable bean of Integer and String fields. Each field has a
 * matching getter and setter that store the value exactly as given. The entry links to other
 * records only by holding their integer IDs, and nothing here loads or checks them. JSON payloads
 * and dates stay unparsed strings, so their structure is decided entirely by the code that fills
 * and reads them.
 */
package com.tortalix.pregnancyandroid.model;

import java.io.Serializable;

public class PlanBody implements Serializable{

	private Integer id;	//ID
	private String createDate;	//创建日期
	/**
	 * Only the integer key of the head record is stored, not the record itself. A null here simply
	 * means no link was set.
	 */
	private Integer planHeadID;	//计划头ID
	private String summary;	//总结
	private Integer initType;	//初始化方式
	/**
	 * originJson and excuteJson are separate strings, and setting one never changes the other. The
	 * original payload therefore stays as first written after an executed payload is recorded.
	 */
	private String originJson;	//原始Json
	/**
	 * The plan, missed and executed dates are independent strings. The bean does not derive a
	 * missed date from the plan date, and it does not keep the three dates in any order.
	 */
	private String planDate;	//计划提醒日期
	private String invalidDate;	//错失日期
	private String excuteDate;	//执行日期
	private String excuteJson;	//执行Json
	private Integer activity;	//状态
	/**
	 * Each of these owner IDs can be null on its own, and the bean requires none of them. A caller
	 * that needs a particular link must check that ID itself.
	 */
	private Integer gravidaID;	//孕妇ID
	private Integer menstrualID;	//月经史ID
	private Integer pregnancyID;	//孕产史ID
	private Integer childrenID;	//胎儿ID
	private Integer planID;	//计划ID
	private String planName;	//计划名称
	/**
	 * planType and initType are bare Integers with no allowed range checked here. Any value,
	 * including null, is accepted and returned unchanged.
	 */
	private Integer planType;	//计划类型
	private String logoUrl;	//图标URL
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
	public Integer getPlanHeadID() {
		return planHeadID;
	}
	public void setPlanHeadID(Integer planHeadID) {
		this.planHeadID = planHeadID;
	}
	public String getSummary() {
		return summary;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	public Integer getInitType() {
		return initType;
	}
	public void setInitType(Integer initType) {
		this.initType = initType;
	}
	public String getOriginJson() {
		return originJson;
	}
	public void setOriginJson(String originJson) {
		this.originJson = originJson;
	}
	public String getPlanDate() {
		return planDate;
	}
	public void setPlanDate(String planDate) {
		this.planDate = planDate;
	}
	public String getInvalidDate() {
		return invalidDate;
	}
	public void setInvalidDate(String invalidDate) {
		this.invalidDate = invalidDate;
	}
	public String getExcuteDate() {
		return excuteDate;
	}
	public void setExcuteDate(String excuteDate) {
		this.excuteDate = excuteDate;
	}
	public String getExcuteJson() {
		return excuteJson;
	}
	public void setExcuteJson(String excuteJson) {
		this.excuteJson = excuteJson;
	}
	public Integer getActivity() {
		return activity;
	}
	public void setActivity(Integer activity) {
		this.activity = activity;
	}
	public Integer getGravidaID() {
		return gravidaID;
	}
	public void setGravidaID(Integer gravidaID) {
		this.gravidaID = gravidaID;
	}
	public Integer getMenstrualID() {
		return menstrualID;
	}
	public void setMenstrualID(Integer menstrualID) {
		this.menstrualID = menstrualID;
	}
	public Integer getPregnancyID() {
		return pregnancyID;
	}
	public void setPregnancyID(Integer pregnancyID) {
		this.pregnancyID = pregnancyID;
	}
	public Integer getChildrenID() {
		return childrenID;
	}
	public void setChildrenID(Integer childrenID) {
		this.childrenID = childrenID;
	}
	public Integer getPlanID() {
		return planID;
	}
	public void setPlanID(Integer planID) {
		this.planID = planID;
	}
	public String getPlanName() {
		return planName;
	}
	public void setPlanName(String planName) {
		this.planName = planName;
	}
	public Integer getPlanType() {
		return planType;
	}
	public void setPlanType(Integer planType) {
		this.planType = planType;
	}
	public String getLogoUrl() {
		return logoUrl;
	}
	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}
	
	
}

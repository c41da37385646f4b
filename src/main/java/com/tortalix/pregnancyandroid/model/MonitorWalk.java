/*
 * Holds one step-count reading as a serializable bean. Each private field has one getter and one
 * setter that store and return the value as given, with no checks, conversion or derived values.
 * Every field is an Integer or a String, so instances can pass through Java serialization.
 */
package com.tortalix.pregnancyandroid.model;

import java.io.Serializable;

public class MonitorWalk implements Serializable {

	/**
	 * The boxed Integer fields start as null, so a reading whose values were never set reports
	 * null rather than 0. Callers that unbox getStep, getMode or the ID getters must check for
	 * null first.
	 */
	private Integer id;	//ID
	private Integer gravidaID;	//孕妇id
	private Integer monitorID;	//监测id
	private Integer recNo;	//记录序号
	/**
	 * Dates are kept as raw strings. No format is enforced or parsed here, so sorting or comparing
	 * readings depends on whatever format the producer wrote.
	 */
	private String monitorDate;	//记步时间
	private Integer step;	//获取步数
	private Integer activity;	//状态
	private String lastModify;	//最后修改时间（新增/修改）
	private String createDate;	//建档日期
	private Integer mode;	//方式
	private String unit;	//单位

	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public String getUnit() {
		return unit;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	public Integer getMonitorID() {
		return monitorID;
	}
	public void setMonitorID(Integer monitorID) {
		this.monitorID = monitorID;
	}
	public String getLastModify() {
		return lastModify;
	}
	public void setLastModify(String lastModify) {
		this.lastModify = lastModify;
	}
	public String getMonitorDate() {
		return monitorDate;
	}
	public void setMonitorDate(String monitorDate) {
		this.monitorDate = monitorDate;
	}
	public Integer getGravidaID() {
		return gravidaID;
	}
	public void setGravidaID(Integer gravidaID) {
		this.gravidaID = gravidaID;
	}
	public String getCreateDate() {
		return createDate;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public Integer getRecNo() {
		return recNo;
	}
	public void setRecNo(Integer recNo) {
		this.recNo = recNo;
	}
	public Integer getStep() {
		return step;
	}
	public void setStep(Integer step) {
		this.step = step;
	}
	public Integer getActivity() {
		return activity;
	}
	public void setActivity(Integer activity) {
		this.activity = activity;
	}
	public Integer getMode() {
		return mode;
	}
	public void setMode(Integer mode) {
		this.mode = mode;
	}
}

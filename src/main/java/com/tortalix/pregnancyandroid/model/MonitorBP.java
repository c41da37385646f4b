/*
 * Plain serializable bean for one BP reading: hpValue, lpValue and pulse, with a unit and the same
 * bookkeeping fields as the other Monitor beans (owner ID, monitor and create dates, last-modify
 * string, record number, monitor ID, activity and mode). It carries no ActiveAndroid or fastjson
 * annotations, so it has no local table. Any JSON naming follows the getter and setter names.
 */
package com.tortalix.pregnancyandroid.model;

import java.io.Serializable;

public class MonitorBP implements Serializable{
    /**
     * All fields are boxed and start as null. Dates stay strings, with no parsing or format check
     * here.
     */
    private Integer id;
    private String unit;
    private Integer pulse;
    /**
     * hpValue, lpValue and pulse are whole numbers, unlike the Double readings in MonitorBG,
     * MonitorTMP and MonitorWT. Nothing here bounds them or checks one against another.
     */
    private Integer hpValue;
    private Integer lpValue;
    private Integer gravidaID;
    private String monitorDate;
    private String createDate;
    private String lastModify;
    private Integer recNo;
    private Integer monitorID;
    private Integer activity;
    private Integer mode;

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

    public Integer getPulse() {
        return pulse;
    }

    public void setPulse(Integer pulse) {
        this.pulse = pulse;
    }

    public Integer getHpValue() {
        return hpValue;
    }

    public void setHpValue(Integer hpValue) {
        this.hpValue = hpValue;
    }

    public Integer getLpValue() {
        return lpValue;
    }

    public void setLpValue(Integer lpValue) {
        this.lpValue = lpValue;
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

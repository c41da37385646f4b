/*
 * Plain serializable bean for one WT reading: a Double value with its unit, plus the bookkeeping
 * fields the other Monitor beans share (owner ID, monitor and create dates, last-modify string,
 * record number, monitor ID, activity and mode). It has no ActiveAndroid annotations, so it is not
 * kept in a local table. Getters and setters pass values through untouched.
 */
package com.tortalix.pregnancyandroid.model;

import java.io.Serializable;

public class MonitorWT implements Serializable{
    /**
     * Boxed fields stay null until set. Dates are plain strings with no parsing here.
     */
    private Integer id;
    private String unit;
    /**
     * Double keeps fractional values, read against the unit string. Nothing here converts units or
     * bounds the value.
     */
    private Double wtValue;
    private Integer gravidaID;
    private String monitorDate;
    private String createDate;
    private Integer recNo;
    private String lastModify;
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

    public Double getWtValue() {
        return wtValue;
    }

    public void setWtValue(Double wtValue) {
        this.wtValue = wtValue;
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

/*
 * Plain serializable bean for one BG reading: a Double value and its unit, plus the bookkeeping
 * fields that the other Monitor beans here also carry. Those are the owner ID, monitor date,
 * create and last-modify strings, record number, monitor ID, activity and mode. It has no
 * ActiveAndroid annotations, so unlike MonitorFH it is not kept in a local table. It only carries
 * data between callers and through Java serialization.
 */
package com.tortalix.pregnancyandroid.model;

import java.io.Serializable;

public class MonitorBG implements Serializable{
    /**
     * Every field is a boxed type, so a value never set stays null, and auto-unboxing it in
     * arithmetic throws NullPointerException.
     */
    private Integer id;
    private String unit;
    /**
     * Double keeps fractional readings. The unit string says how to read the number, and nothing
     * here converts between units.
     */
    private Double bgValue;
    private Integer gravidaID;
    private String monitorDate;
    private String createDate;
    private Integer recNo;
    private Integer food;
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

    public Integer getFood() {
        return food;
    }

    public void setFood(Integer food) {
        this.food = food;
    }

    public Double getBgValue() {
        return bgValue;
    }

    public void setBgValue(Double bgValue) {
        this.bgValue = bgValue;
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

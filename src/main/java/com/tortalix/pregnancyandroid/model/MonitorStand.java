/*
 * Plain serializable bean for one stand reading: a duration with its unit, plus the bookkeeping
 * fields the other Monitor beans share (owner ID, monitor and create dates, last-modify string,
 * record number, monitor ID, activity and mode). It has no ActiveAndroid annotations, so it is not
 * stored in a local table. Getters and setters only pass values through.
 */
package com.tortalix.pregnancyandroid.model;

import java.io.Serializable;

public class MonitorStand implements Serializable{
    /**
     * Every field is boxed and null until set. Dates stay as unparsed strings.
     */
    private Integer id;
    private String unit;
    /**
     * Whole-number duration read against the unit field. Nothing here converts it or rejects
     * negative values.
     */
    private Integer duration;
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

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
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

/*
 * Plain serializable bean for one sleep reading: deep and shallow amounts under one unit, plus the
 * bookkeeping fields the other Monitor beans share (owner ID, monitor and create dates,
 * last-modify string, record number, monitor ID, activity and mode). It has no persistence
 * annotations, so no local table backs it. It only carries values between callers and through Java
 * serialization, with no checks.
 */
package com.tortalix.pregnancyandroid.model;

import java.io.Serializable;

public class MonitorSleep implements Serializable{
    /**
     * Boxed fields start as null, and unboxing an unset one throws NullPointerException.
     */
    private Integer id;
    private String unit;
    /**
     * deep and shallow are whole numbers under the shared unit. Nothing here checks that either is
     * non-negative or relates one to the other.
     */
    private Integer deep;
    private Integer shallow;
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

    public Integer getShallow() {
        return shallow;
    }

    public void setShallow(Integer shallow) {
        this.shallow = shallow;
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

    public Integer getDeep() {
        return deep;
    }

    public void setDeep(Integer deep) {
        this.deep = deep;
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

/*
 * Carries one urine-ketone reading as a Serializable bean of eleven fields with plain getters and
 * setters; nothing is checked, converted or defaulted, so whatever a parser or caller sets is
 * exactly what is read back.
 */
package com.tortalix.pregnancyandroid.model;

import java.io.Serializable;

/**
 * 尿酮监测记录，与 MonitorBG 等同形：普通 Serializable bean，字段都是包装类型，可能为 null。
 * 健康监测提交时以 ketData（JSON 数组）发送。
 */
@SuppressWarnings("serial")
public class MonitorKET implements Serializable {
    private Integer id;    //主键
    private String unit;    //单位
    /**
     * Held as a whole-number Integer next to a separate unit string; the bean does no unit
     * conversion, so readers must interpret ketValue together with unit.
     */
    private Integer ketValue;    //尿酮值
    private Integer gravidaID;    //孕妇ID
    /**
     * This date, createDate and lastModify are kept as Strings, so ordering or comparing them
     * depends on the format the producer used; the bean parses nothing.
     */
    private String monitorDate;    //测量时间
    private String createDate;    //创建时间
    private Integer recNo;    //记录序号
    private String lastModify;    //最后修改时间
    private Integer monitorID;    //监测ID
    private Integer activity;    //状态
    /**
     * Any Integer is accepted here: values other than 0 and 1 are not rejected, and null means the
     * source was never set.
     */
    private Integer mode;    //来源：0 设备测量，1 手工录入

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

    public Integer getKetValue() {
        return ketValue;
    }

    public void setKetValue(Integer ketValue) {
        this.ketValue = ketValue;
    }

    public Integer getGravidaID() {
        return gravidaID;
    }

    public void setGravidaID(Integer gravidaID) {
        this.gravidaID = gravidaID;
    }

    public String getMonitorDate() {
        return monitorDate;
    }

    public void setMonitorDate(String monitorDate) {
        this.monitorDate = monitorDate;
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

    public String getLastModify() {
        return lastModify;
    }

    public void setLastModify(String lastModify) {
        this.lastModify = lastModify;
    }

    public Integer getMonitorID() {
        return monitorID;
    }

    public void setMonitorID(Integer monitorID) {
        this.monitorID = monitorID;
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

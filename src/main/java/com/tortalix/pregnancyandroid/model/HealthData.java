/*
 * Stores one vital-sign reading as ints and strings with pass-through accessors, plus a toString
 * for logging. Because type, drawableRes, mode and state are primitives, an instance built without
 * setting them reads 0 for each. A type of 0 matches no listed code, while a mode of 0 reads as a
 * device measurement.
 */
package com.tortalix.pregnancyandroid.model;

import java.io.Serializable;

/**
 * 一项体征数据。既用于健康监测页的一格（蓝牙设备或手工录入的读数，带图标 drawableRes），
 * 也用于问诊时附带的“我的基本体征数据”（以 JSON 数组放进 Content.content，contentType 3）。
 * <p>
 * type：1 体重，2 体温，3 血压（value 为 “收缩压/舒张压/脉搏”），4 血糖，5 尿酮，7 身高，8 年龄，
 * 9 预产期，10 睡眠，11 站立，12 步数，13 末次月经，14 宝宝大小，15 宝宝性别。
 * 数值字段用基本类型，按 == 比较 type 时不会比较到对象引用。
 */
@SuppressWarnings("serial")
public class HealthData implements Serializable {
    private int type;    //体征类型
    /**
     * Kept as text so that a compound reading such as blood pressure fits in one field; any
     * numeric use needs the caller to parse it, e.g. splitting "120/80/72" on '/' gives three
     * parts.
     */
    private String value;    //数值（文本）
    private String unit;    //单位
    /**
     * Used only for display and stored as an int, so an item whose icon was never set holds 0.
     */
    private int drawableRes;    //显示用图标资源
    private int mode;    //来源：0 设备测量，1 手工录入
    private String monitorDate;    //测量时间（设备给出）
    private String measuredate;    //记录时间 yyyy-MM-dd HH:mm:ss
    private int state;    //状态

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getDrawableRes() {
        return drawableRes;
    }

    public void setDrawableRes(int drawableRes) {
        this.drawableRes = drawableRes;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getMonitorDate() {
        return monitorDate;
    }

    public void setMonitorDate(String monitorDate) {
        this.monitorDate = monitorDate;
    }

    public String getMeasuredate() {
        return measuredate;
    }

    public void setMeasuredate(String measuredate) {
        this.measuredate = measuredate;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return "HealthData{type=" + type
                + ", value='" + value + '\''
                + ", unit='" + unit + '\''
                + ", mode=" + mode
                + ", monitorDate='" + monitorDate + '\''
                + ", measuredate='" + measuredate + '\''
                + ", state=" + state
                + '}';
    }
}

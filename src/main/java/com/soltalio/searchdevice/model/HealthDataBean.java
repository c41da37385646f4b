/*
 * Holds one row of the health summary as strings plus an int flag: an id and type, a picture
 * address and name, up to two value and unit pairs, and a measurement date. It only stores values
 * and does no checks.
 */
package com.soltalio.searchdevice.model;

/**
 * 健康主页的一行：某监测项最近一次读数。contentFlag 0 表示还没有读数（只显示一个值，不显示时间）
 */
public class HealthDataBean {
    private String id;
    /**
     * A String here, unlike the int type in HealthData.
     */
    private String type;
    private String imgUrl;
    private String name;
    /**
     * An int, so an unset flag reads 0, the no-reading state described above.
     */
    private int contentFlag;
    /**
     * The A and B pairs let one row carry two separate numbers, each with its own unit; a reading
     * with one number can leave the B pair null.
     */
    private String valueA;
    private String unitA;
    private String valueB;
    private String unitB;
    /**
     * Kept as text, so the class neither parses nor checks the date.
     */
    private String measureDate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getContentFlag() {
        return contentFlag;
    }

    public void setContentFlag(int contentFlag) {
        this.contentFlag = contentFlag;
    }

    public String getValueA() {
        return valueA;
    }

    public void setValueA(String valueA) {
        this.valueA = valueA;
    }

    public String getUnitA() {
        return unitA;
    }

    public void setUnitA(String unitA) {
        this.unitA = unitA;
    }

    public String getValueB() {
        return valueB;
    }

    public void setValueB(String valueB) {
        this.valueB = valueB;
    }

    public String getUnitB() {
        return unitB;
    }

    public void setUnitB(String unitB) {
        this.unitB = unitB;
    }

    public String getMeasureDate() {
        return measureDate;
    }

    public void setMeasureDate(String measureDate) {
        this.measureDate = measureDate;
    }
}

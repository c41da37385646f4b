/*
 * Holds one fetal-movement counting session with pass-through accessors. It only keeps the count,
 * the times and the duration; the timing and counting happen outside this class. Because every
 * number is boxed, a newly created instance holds null everywhere until it is filled in.
 */
package com.tortalix.pregnancyandroid.model;

import java.io.Serializable;

/**
 * 一次数胎动记录：从 startDate 开始计时（一小时），每次有效点击 totalCount 加一，
 * 结束时记下 endDate 和实际用时 durationSecond（秒），以 movementJson 提交。
 */
@SuppressWarnings("serial")
public class MCMovement implements Serializable {
    private Integer id;    //主键
    private Integer healthCardID;    //所属手册ID
    /**
     * Boxed, so incrementing a new instance unboxes null and throws; set it to 0 before the first
     * count.
     */
    private Integer totalCount;    //胎动次数
    private String startDate;    //开始时间 yyyy-MM-dd HH:mm:ss
    /**
     * A null value marks a session that is still running, so test this field rather than
     * durationSecond to tell whether a session has ended.
     */
    private String endDate;    //结束时间 yyyy-MM-dd HH:mm:ss，未结束为 null
    /**
     * Measured in seconds: a full one-hour session gives 3600, and a session stopped after 20
     * minutes gives 1200.
     */
    private Long durationSecond;    //实际用时（秒）
    private String createDate;    //创建日期

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getHealthCardID() {
        return healthCardID;
    }

    public void setHealthCardID(Integer healthCardID) {
        this.healthCardID = healthCardID;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public Long getDurationSecond() {
        return durationSecond;
    }

    public void setDurationSecond(Long durationSecond) {
        this.durationSecond = durationSecond;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

}

/*
 * Describes one health plan together with its join date as a Serializable bean of eight fields
 * whose getters and setters store and return values unchanged.
 */
package com.tortalix.pregnancyandroid.model;

import java.io.Serializable;

/**
 * 一个健康方案（产检计划、疫苗计划等）及当前用户的加入情况。planHeadID 是方案ID，
 * 与 PlanBody.planHeadID 对应；joinDate 为空表示还没加入。
 * targetType：1 面向孕妇，2 面向宝宝。
 */
@SuppressWarnings("serial")
public class PlanHead implements Serializable {
    private Integer planHeadID;    //方案ID
    private Integer planType;    //方案类型
    /**
     * No check limits targetType to 1 or 2; any Integer or null is stored as given, so code
     * branching on it needs a fallback case.
     */
    private Integer targetType;    //对象类型：1 孕妇，2 宝宝
    private String planName;    //方案名称
    private String summary;    //方案介绍
    /**
     * Both addresses are kept as raw strings; the bean neither validates them nor resolves
     * relative paths.
     */
    private String logoUrl;    //图标地址
    private String wikiUrl;    //介绍页地址
    /**
     * There is no separate joined flag, so callers infer join state from whether this string is
     * null or empty, and setJoinDate(null) is the only way to reset it through this class.
     */
    private String joinDate;    //加入日期，未加入为空

    public Integer getPlanHeadID() {
        return planHeadID;
    }

    public void setPlanHeadID(Integer planHeadID) {
        this.planHeadID = planHeadID;
    }

    public Integer getPlanType() {
        return planType;
    }

    public void setPlanType(Integer planType) {
        this.planType = planType;
    }

    public Integer getTargetType() {
        return targetType;
    }

    public void setTargetType(Integer targetType) {
        this.targetType = targetType;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getWikiUrl() {
        return wikiUrl;
    }

    public void setWikiUrl(String wikiUrl) {
        this.wikiUrl = wikiUrl;
    }

    public String getJoinDate() {
        return joinDate;
    }

    public void setJoinDate(String joinDate) {
        this.joinDate = joinDate;
    }

}

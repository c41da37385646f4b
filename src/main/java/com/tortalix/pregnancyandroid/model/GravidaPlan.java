/*
 * Holds one plan's descriptive fields, type codes, links and join date as plain values with
 * getters and setters, and does no parsing or checking of them.
 */
package com.tortalix.pregnancyandroid.model;

import java.io.Serializable;

/**
 * 孕妇方案对象
 */
public class GravidaPlan implements Serializable {
    /**
     * planType and targetType are Integer, so a missing value is null rather than zero, and
     * callers must unbox with care.
     */
    private Integer planType;
    private Integer targetType;
    private String planName;
    private String summary;
    private String logoUrl;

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

    /**
     * Declared after the earlier accessors but works the same way as the fields above.
     */
    private String wikiUrl;


    public String getWikiUrl() {
        return wikiUrl;
    }

    public void setWikiUrl(String wikiUrl) {
        this.wikiUrl = wikiUrl;
    }
    
    /**
     * Kept as a String; nothing here parses it or checks its format.
     */
    private String joinDate;

    public String getJoinDate() {
        return joinDate;
    }

    public void setJoinDate(String joinDate) {
        this.joinDate = joinDate;
    }

}

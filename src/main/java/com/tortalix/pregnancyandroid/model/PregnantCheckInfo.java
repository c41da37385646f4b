/*
 * Holds a set of check-up history answers as eight String fields. Each field has a getter and
 * setter that store and return the value unchanged. Counts are plain text like everything else, so
 * nothing is parsed, range-checked or converted here. An unset field reads as null, and the class
 * is Serializable because every field is a String.
 */
package com.tortalix.pregnancyandroid.model;

import java.io.Serializable;

public class PregnantCheckInfo implements Serializable {

	private String menstruationcycle;
    private String exceptionPregnantHistory;
    private String chujianyunzhou;
    private String firstmenstruation;
    /**
     * pregnantNum holds a count as text. Callers that compare or add it must parse it themselves
     * and handle null or non-numeric input.
     */
    private String pregnantNum;
    private String pregnantStart;
    private String productionPeriod;
    /**
     * The accessors keep each field's exact spelling, so getLaseMenstruation and
     * setLaseMenstruation match laseMenstruation. Renaming the field or its accessors alone breaks
     * that pairing for callers.
     */
    private String laseMenstruation;
    public String getLaseMenstruation() {
        return laseMenstruation;
    }

    public void setLaseMenstruation(String laseMenstruation) {
        this.laseMenstruation = laseMenstruation;
    }


    public String getMenstruationcycle() {
        return menstruationcycle;
    }

    public void setMenstruationcycle(String menstruationcycle) {
        this.menstruationcycle = menstruationcycle;
    }
    public String getProductionPeriod() {
        return productionPeriod;
    }
    public void setProductionPeriod(String productionPeriod) {
        this.productionPeriod = productionPeriod;
    }

    public String getChujianyunzhou() {
        return chujianyunzhou;
    }
    public void setChujianyunzhou(String chujianyunzhou) {
        this.chujianyunzhou = chujianyunzhou;
    }
    public String getFirstmenstruation() {
        return firstmenstruation;
    }
    public void setFirstmenstruation(String firstmenstruation) {
        this.firstmenstruation = firstmenstruation;
    }
    public String getPregnantNum() {
        return pregnantNum;
    }
    public void setPregnantNum(String pregnantNum) {
        this.pregnantNum = pregnantNum;
    }
    public String getPregnantStart() {
        return pregnantStart;
    }
    public void setPregnantStart(String pregnantStart) {
        this.pregnantStart = pregnantStart;
    }
    public String getExceptionPregnantHistory() {
        return exceptionPregnantHistory;
    }
    public void setExceptionPregnantHistory(String exceptionPregnantHistory) {
        this.exceptionPregnantHistory = exceptionPregnantHistory;
    }


}

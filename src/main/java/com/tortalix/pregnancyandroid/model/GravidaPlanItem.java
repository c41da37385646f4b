/*
 * Holds one plan item's dates and JSON payloads as raw strings; nothing here parses, compares or
 * validates them.
 */
package com.tortalix.pregnancyandroid.model;

import java.io.Serializable;

/**
 * 孕妇方案条目对象
 */
public class GravidaPlanItem implements Serializable {
    /**
     * The name is spelled excute and its accessors match that spelling, so searches must use it.
     */
    private String excuteDate;

    /**
     * excuteJson and originJson are stored side by side as unparsed text; any decoding happens in
     * code that reads them.
     */
    private String excuteJson;

    private String originJson;

    private String planDate;

    /**
     * Like the other dates, it is a plain String with no format enforced.
     */
    private String invalidDate;

    public String getOriginJson() {
        return originJson;
    }

    public void setOriginJson(String originJson) {
        this.originJson = originJson;
    }

    public String getPlanDate() {
        return planDate;
    }

    public void setPlanDate(String planDate) {
        this.planDate = planDate;
    }

    public String getInvalidDate() {
        return invalidDate;
    }

    public void setInvalidDate(String invalidDate) {
        this.invalidDate = invalidDate;
    }

    public String getExcuteDate() {
        return excuteDate;
    }

    public void setExcuteDate(String excuteDate) {
        this.excuteDate = excuteDate;
    }

    public String getExcuteJson() {
        return excuteJson;
    }

    public void setExcuteJson(String excuteJson) {
        this.excuteJson = excuteJson;
    }

}

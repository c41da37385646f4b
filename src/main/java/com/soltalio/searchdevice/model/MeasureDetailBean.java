/*
 * Plain data holder for one measurement's details: status, date, device name, suggestion and
 * warning colour, up to three values of which the first two have units, and a list of EncycData
 * entries. Everything except the list is a string, so numbers, dates and colours stay in whatever
 * text form the caller stores, and nothing is parsed or validated. Every field, including the
 * list, starts null, so readers must handle values that were never set.
 */
package com.soltalio.searchdevice.model;

import java.util.ArrayList;

public class MeasureDetailBean {
    private String status;
    private String date;
    private String valueA;
    private String unitA;
    private String valueB;
    private String unitB;
    private String valueC;
    private String deviceName;
    private String suggestion;
    /**
     * A colour kept as text; its format is whatever the caller supplies.
     */
    private String warningColor;

    /**
     * The setter stores the given list itself, not a copy, so later changes to that list show
     * through getEncycList.
     */
    private ArrayList<EncycData> encycList;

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

    public String getValueC() {
        return valueC;
    }

    public void setValueC(String valueC) {
        this.valueC = valueC;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getSuggestion() {
        return suggestion;
    }

    public void setSuggestion(String suggestion) {
        this.suggestion = suggestion;
    }

    public ArrayList<EncycData> getEncycList() {
        return encycList;
    }

    public void setEncycList(ArrayList<EncycData> encycList) {
        this.encycList = encycList;
    }

    public String getWarningColor() {
        return warningColor;
    }

    public void setWarningColor(String warningColor) {
        this.warningColor = warningColor;
    }
}

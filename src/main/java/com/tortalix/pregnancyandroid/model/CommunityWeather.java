/*
 * Two-field bean for the weather attached to a post. The temperature is kept as a string, so it is
 * shown as given and must be parsed before any numeric use.
 */
package com.tortalix.pregnancyandroid.model;

import java.io.Serializable;

/**
 * 发帖时附带的天气（按城市名查询），显示为 “summary  currentTemp℃”，以 JSON 串放进 weather 字段。
 */
@SuppressWarnings("serial")
public class CommunityWeather implements Serializable {
    private String summary;    //天气概况，如“晴”
    private String currentTemp;    //当前气温（摄氏度）

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getCurrentTemp() {
        return currentTemp;
    }

    public void setCurrentTemp(String currentTemp) {
        this.currentTemp = currentTemp;
    }

}

/*
 * Describes one province-level region and the cities under it, keeping every identifier and code
 * as text rather than as numbers. The child list is created empty with the object and replaced
 * only through setSecondList, so after construction and any setter call it is non-null.
 */
package com.tortalix.pregnancyandroid.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 检查地区的第一级（省），字段与 CheckCitySecondInfo 相同（都是字符串），另带下级城市列表。
 * secondList 默认为空列表，点开省份后按 id（作为 provinceID）请求下级再填入。
 */
@SuppressWarnings("serial")
public class CheckCityFirstInfo implements Serializable {
    private String id;    //地区ID
    private String dzbm;    //地址编码
    private String dzmc;    //地址名称
    private String level;    //级别
    private List<CheckCitySecondInfo> secondList = new ArrayList<>();    //下级城市

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDzbm() {
        return dzbm;
    }

    public void setDzbm(String dzbm) {
        this.dzbm = dzbm;
    }

    public String getDzmc() {
        return dzmc;
    }

    public void setDzmc(String dzmc) {
        this.dzmc = dzmc;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    /**
     * Returns the stored list itself, not a copy, so adding cities through it changes this object.
     */
    public List<CheckCitySecondInfo> getSecondList() {
        return secondList;
    }

    public void setSecondList(List<CheckCitySecondInfo> secondList) {
        // 服务器给 null 时仍保持空列表，调用方可以直接 size()/addAll。
        this.secondList = secondList != null ? secondList : new ArrayList<CheckCitySecondInfo>();
    }

}

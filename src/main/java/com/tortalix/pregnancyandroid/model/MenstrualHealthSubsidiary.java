/*
 * Holds one health-item entry as a plain Serializable bean: five private fields, each with a
 * getter and setter that store and return the value unchanged, with no validation or defaults.
 */
package com.tortalix.pregnancyandroid.model;

import java.io.Serializable;

/**
 * 经期健康记录的一项：某一天记下的一个健康项目（如痛经、白带异常），
 * 按 gravidaID + occurDate 查询、提交，列表里显示 itemName。
 */
@SuppressWarnings("serial")
public class MenstrualHealthSubsidiary implements Serializable {
    /**
     * All fields are wrapper types or String, so each stays null until its setter runs, and
     * callers unboxing id, gravidaID or itemID must check for null first.
     */
    private Integer id;    //记录ID
    private Integer gravidaID;    //孕妇ID
    private Integer itemID;    //健康项目ID
    private String itemName;    //健康项目名称
    private String occurDate;    //记录日期 yyyy-MM-dd HH:mm:ss

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getGravidaID() {
        return gravidaID;
    }

    public void setGravidaID(Integer gravidaID) {
        this.gravidaID = gravidaID;
    }

    public Integer getItemID() {
        return itemID;
    }

    public void setItemID(Integer itemID) {
        this.itemID = itemID;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getOccurDate() {
        return occurDate;
    }

    public void setOccurDate(String occurDate) {
        this.occurDate = occurDate;
    }

}

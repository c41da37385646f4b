/*
 * Records one coin ledger entry as a Serializable bean of five wrapper or String fields with
 * unchecked accessors.
 */
package com.tortalix.pregnancyandroid.model;

import java.io.Serializable;

/**
 * 一条孕币流水：occurValue 大于 0 为流入（充值、奖励），小于 0 为流出（消费）。
 */
@SuppressWarnings("serial")
public class TradeHistory implements Serializable {
    private Integer id;    //流水ID
    private Integer gravidaID;    //孕妇ID
    private String occurDate;    //发生时间 yyyy-MM-dd HH:mm:ss
    /**
     * The sign carries the direction, so one field covers both credit and debit: for example +50
     * adds fifty coins and -20 removes twenty; zero or null has no direction, and callers must
     * check for null before unboxing.
     */
    private Integer occurValue;    //孕币变动个数
    private String summary;    //用途说明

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

    public String getOccurDate() {
        return occurDate;
    }

    public void setOccurDate(String occurDate) {
        this.occurDate = occurDate;
    }

    public Integer getOccurValue() {
        return occurValue;
    }

    public void setOccurValue(Integer occurValue) {
        this.occurValue = occurValue;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

}

/*
 * Pairs a price with the number of coins it buys, plus a rule id. All three are wrapper types, so
 * a field the server omits stays null and must be checked before unboxing, for example before
 * comparing amount with 0.
 */
package com.tortalix.pregnancyandroid.model;

import java.io.Serializable;

/**
 * 孕币购买规则：花 amount 元买 coinValue 个孕币。amount 为 null 或不大于 0 时不发起支付。
 */
@SuppressWarnings("serial")
public class CoinRule implements Serializable {
    private Integer id;    //规则ID
    private Double amount;    //金额（元）
    private Integer coinValue;    //孕币个数

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public Integer getCoinValue() {
        return coinValue;
    }

    public void setCoinValue(Integer coinValue) {
        this.coinValue = coinValue;
    }

}

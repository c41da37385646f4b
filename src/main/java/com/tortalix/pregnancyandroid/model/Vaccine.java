/*
 * Describes one vaccination as a Serializable bean: seven String or Integer fields plus a
 * primitive startMonth, each with a plain getter and setter.
 */
package com.tortalix.pregnancyandroid.model;

import java.io.Serializable;

/**
 * 一种疫苗接种（疫苗计划 PlanBody.originJson 里存的就是它）。按宝宝月龄 startMonth 分组显示；
 * startMonth 用 int，分组时直接与 VaccineGroup.startMonth 比较，缺省为 0（出生时）。
 */
@SuppressWarnings("serial")
public class Vaccine implements Serializable {
    /**
     * Unlike startMonth, id stays an Integer, so it can be null and must be checked before
     * unboxing.
     */
    private Integer id;    //主键
    private String vaccineName;    //疫苗名称
    /**
     * Being a primitive int, an unset month reads as 0 and never needs a null check, so ==
     * compares values directly without unboxing; a parser that sees no month leaves it at 0,
     * indistinguishable from a real 0.
     */
    private int startMonth;    //接种月龄
    private String remark;    //说明
    private String bodyPart;    //接种部位
    private String effect;    //作用
    private String contraindication;    //禁忌
    private String reaction;    //不良反应

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getVaccineName() {
        return vaccineName;
    }

    public void setVaccineName(String vaccineName) {
        this.vaccineName = vaccineName;
    }

    public int getStartMonth() {
        return startMonth;
    }

    public void setStartMonth(int startMonth) {
        this.startMonth = startMonth;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getBodyPart() {
        return bodyPart;
    }

    public void setBodyPart(String bodyPart) {
        this.bodyPart = bodyPart;
    }

    public String getEffect() {
        return effect;
    }

    public void setEffect(String effect) {
        this.effect = effect;
    }

    public String getContraindication() {
        return contraindication;
    }

    public void setContraindication(String contraindication) {
        this.contraindication = contraindication;
    }

    public String getReaction() {
        return reaction;
    }

    public void setReaction(String reaction) {
        this.reaction = reaction;
    }

}

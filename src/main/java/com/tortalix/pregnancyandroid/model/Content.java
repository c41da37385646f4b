/*
 * Bean for one piece of content sent to a service. All fields are wrappers that default to null.
 * content is free text whose format depends on the type, so a reader branches on contentType
 * before parsing it, and an unknown or null type gives no rule for reading it.
 */
package com.tortalix.pregnancyandroid.model;

import java.io.Serializable;

/**
 * 提交给服务（在线咨询、面诊主诉）的一条内容，以 JSON 串发送。
 * contentType：1 文字，2 图片，3 体征数据（content 为 HealthData 的 JSON 数组）。
 */
@SuppressWarnings("serial")
public class Content implements Serializable {
    private Integer serviceID;    //服务ID
    private Integer gravidaID;    //孕妇ID
    private String content;    //内容
    private Integer contentType;    //内容类型
    private Integer recNo;    //记录序号

    public Integer getServiceID() {
        return serviceID;
    }

    public void setServiceID(Integer serviceID) {
        this.serviceID = serviceID;
    }

    public Integer getGravidaID() {
        return gravidaID;
    }

    public void setGravidaID(Integer gravidaID) {
        this.gravidaID = gravidaID;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getContentType() {
        return contentType;
    }

    public void setContentType(Integer contentType) {
        this.contentType = contentType;
    }

    public Integer getRecNo() {
        return recNo;
    }

    public void setRecNo(Integer recNo) {
        this.recNo = recNo;
    }

}

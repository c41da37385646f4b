/*
 * Holds one service rating as a plain mutable bean that is filled through its setters and read
 * back through its getters. The fields are primitives and Strings with no checks. serviceID, level
 * and flag read 0 until set, and any int is accepted, negatives included.
 */
package com.tortalix.pregnancyandroid.model;

import java.io.Serializable;

/**
 * 对一次服务（面诊或在线咨询）的评价，提交字段为 serviceID、level、tags、text。
 * flag 决定提交地址：1 面诊，2 在线咨询；没设置时为 0，两个地址都不选。
 */
@SuppressWarnings("serial")
public class Assess implements Serializable {
    private int serviceID;    //服务ID
    private int level;    //评价等级（星级或满意度）
    private String tags;    //评价标签，逗号分隔
    private String text;    //评价内容
    private int flag;    //1 面诊，2 在线咨询

    public int getServiceID() {
        return serviceID;
    }

    public void setServiceID(int serviceID) {
        this.serviceID = serviceID;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

}

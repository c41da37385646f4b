package com.tortalix.pregnancyandroid.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

/**
 * 消息中心的一行会话：每种通知类型（type）一行，显示该类型最近一条通知的标题/摘要和时间。
 * 按 gravidaID 过滤、按 receiveDate 倒序列出；删除会话时连同该类型的通知表一起清空。
 * type 取值（区分大小写）：inquiry、faceService、fetalMonitor、visit、advertisement、
 * communityComment、wiki、HOSPITAL、KNOWLEDGE、INSPECT、VACCINE、HIGHRISK、SCREEN。
 */
@Table(name = "Conversation")
public class Conversation extends Model implements Serializable {
    @Column(name = "type")
    private String type;    //通知类型
    @Column(name = "title")
    private String title;    //会话标题
    @Column(name = "summary")
    private String summary;    //最近一条通知的摘要
    @Column(name = "receiveDate")
    private String receiveDate;    //最近一条通知的接收时间 yyyy-MM-dd HH:mm:ss
    @Column(name = "gravidaID")
    private Integer gravidaID;    //孕妇ID

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getReceiveDate() {
        return receiveDate;
    }

    public void setReceiveDate(String receiveDate) {
        this.receiveDate = receiveDate;
    }

    public Integer getGravidaID() {
        return gravidaID;
    }

    public void setGravidaID(Integer gravidaID) {
        this.gravidaID = gravidaID;
    }

}

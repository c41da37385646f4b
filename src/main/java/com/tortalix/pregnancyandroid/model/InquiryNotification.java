/*
 * Stores one inquiry notification as a row of the InquiryNotification table through ActiveAndroid.
 * The class only maps fields to columns; inserts, queries and deletes come from the inherited
 * Model.
 */
package com.tortalix.pregnancyandroid.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

@Table(name = "InquiryNotification")
public class InquiryNotification extends Model implements Serializable {

    /**
     * serviceID and messageID are plain Integer columns, separate from the row id that Model
     * assigns on save. No uniqueness is declared on them, so saving the same message twice stores
     * two rows.
     */
    @Column(name = "serviceID")
    private Integer serviceID;
    @Column(name = "messageID")
    private Integer messageID;
    @Column(name = "summary")
    private String summary;
    /**
     * state is an Integer with no defined values in this class; its meaning lives with whatever
     * writes it, and null is allowed.
     */
    @Column(name = "state")
    private Integer state;
    @Column(name = "lastModify")
    private String lastModify;
    /**
     * inquiryHead and inquiryContent are kept as raw strings with no length limit or format
     * applied before saving.
     */
    @Column(name = "inquiryHead")
    private String inquiryHead;
    @Column(name = "inquiryContent")
    private String inquiryContent;
    /**
     * isRead is a nullable Boolean behind getRead and setRead; unboxing null throws
     * NullPointerException.
     */
    @Column(name = "isRead")
    private Boolean isRead;
    @Column(name = "receiveDate")
    private String receiveDate;

    @Column(name = "gravidaID")
    private Integer gravidaID;

    public Integer getMessageID() {
        return messageID;
    }

    public void setMessageID(Integer messageID) {
        this.messageID = messageID;
    }

    public Integer getServiceID() {
        return serviceID;
    }

    public void setServiceID(Integer serviceID) {
        this.serviceID = serviceID;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public String getLastModify() {
        return lastModify;
    }

    public void setLastModify(String lastModify) {
        this.lastModify = lastModify;
    }

    public String getInquiryHead() {
        return inquiryHead;
    }

    public void setInquiryHead(String inquiryHead) {
        this.inquiryHead = inquiryHead;
    }

    public String getInquiryContent() {
        return inquiryContent;
    }

    public void setInquiryContent(String inquiryContent) {
        this.inquiryContent = inquiryContent;
    }

    public Integer getGravidaID() {
        return gravidaID;
    }

    public void setGravidaID(Integer gravidaID) {
        this.gravidaID = gravidaID;
    }

    public String getReceiveDate() {
        return receiveDate;
    }

    public void setReceiveDate(String receiveDate) {
        this.receiveDate = receiveDate;
    }

    public Boolean getRead() {
        return isRead;
    }

    public void setRead(Boolean read) {
        isRead = read;
    }
}

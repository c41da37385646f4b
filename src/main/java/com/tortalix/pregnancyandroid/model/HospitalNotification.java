/*
 * Maps a notification to a row of the HospitalNotification table through ActiveAndroid, with plain
 * accessors over the columns. The fields match KnowledgeNotification, but rows go to a separate
 * table.
 */
package com.tortalix.pregnancyandroid.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

@Table(name = "HospitalNotification")
public class HospitalNotification extends Model implements Serializable {

    @Column(name = "receiverType")
    private Integer receiverType;
    @Column(name = "title")
    private String title;
    @Column(name = "content")
    private String content;
    /**
     * multiJson is stored as a single raw String column. Nothing here parses or checks it, so
     * callers decode the JSON after reading it.
     */
    @Column(name = "multiJson")
    private String multiJson;
    @Column(name = "lastModify")
    private String lastModify;
    /**
     * isRead is a nullable Boolean reached via getRead and setRead; unboxing a null into a boolean
     * throws NullPointerException.
     */
    @Column(name = "isRead")
    private Boolean isRead;
    @Column(name = "receiveDate")
    private String receiveDate;

    /**
     * gravidaID is an Integer column that can hold null; filtering rows by it is left to callers
     * querying the table.
     */
    @Column(name = "gravidaID")
    private Integer gravidaID;
    public Integer getReceiverType() {
        return receiverType;
    }

    public void setReceiverType(Integer receiverType) {
        this.receiverType = receiverType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMultiJson() {
        return multiJson;
    }

    public void setMultiJson(String multiJson) {
        this.multiJson = multiJson;
    }

    public String getLastModify() {
        return lastModify;
    }

    public void setLastModify(String lastModify) {
        this.lastModify = lastModify;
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

    public Boolean getRead() {
        return isRead;
    }

    public void setRead(Boolean read) {
        isRead = read;
    }
}

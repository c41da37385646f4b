/*
 * Persists an inspection notification in the InspectNotification table through ActiveAndroid. It
 * can also be filled from JSON by fastjson, with plain accessors in between.
 */
package com.tortalix.pregnancyandroid.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

@Table(name = "InspectNotification")
public class InspectNotification extends Model implements Serializable {

    /**
     * fastjson reads the JSON key id into planItemID, while the database column is named
     * planItemID. The incoming id is therefore stored as planItemID rather than as the row id that
     * Model manages.
     */
    @JSONField(name = "id")
    @Column(name = "planItemID")
    private Integer planItemID;

    @Column(name = "title")
    private String title;

    @Column(name = "summary")
    private String summary;

    /**
     * lastModify and receiveDate are plain strings, so ordering by them compares text rather than
     * parsed dates.
     */
    @Column(name = "lastModify")
    private String lastModify;

    @Column(name = "receiveDate")
    private String receiveDate;
    /**
     * isRead is a nullable Boolean behind getRead and setRead; a null unboxed into a boolean
     * throws NullPointerException.
     */
    @Column(name = "isRead")
    private Boolean isRead;

    @Column(name = "gravidaID")
    private Integer gravidaID;

    public Integer getPlanItemID() {
        return planItemID;
    }

    public void setPlanItemID(Integer planItemID) {
        this.planItemID = planItemID;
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

/*
 * Vaccine reminder record that is both a row in the local VaccineNotification table through
 * ActiveAndroid and an object filled from JSON through fastjson. Its accessors only store and
 * return values, and saving or loading uses methods inherited from Model.
 */
package com.tortalix.pregnancyandroid.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

@Table(name = "VaccineNotification")
public class VaccineNotification extends Model implements Serializable{


    @Column(name = "title")
    private String title;

    @Column(name = "gravidaID")
    private Integer gravidaID;

    /**
     * fastjson reads and writes this field under the JSON key id, so a server item's id lands here
     * rather than in the row id that Model keeps for the local table.
     */
    @Column(name = "planItemID")
    @JSONField(name="id")
    private Integer planItemID;

    @Column(name = "summary")
    private String summary;

    @Column(name = "lastModify")
    private String lastModify;

    @Column(name = "receiveDate")
    private String receiveDate;

    @Column(name = "isRead")
    private Boolean isRead;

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

    /**
     * The accessors are named getRead and setRead, so bean-style mappers see a property called
     * read while the column stays isRead; the value may be null, and unboxing it then throws
     * NullPointerException.
     */
    public Boolean getRead() {
        return isRead;
    }

    public void setRead(Boolean read) {
        isRead = read;
    }
}

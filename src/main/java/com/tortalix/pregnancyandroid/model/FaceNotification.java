/*
 * Stores one notice linked to a serviceID as a row of the FaceNotification table through
 * ActiveAndroid, with an unchecked getter and setter for each column. All fields are boxed or
 * String, so columns that were never set read back as null. Because it is Serializable, a whole
 * instance can travel between Android components.
 */
package com.tortalix.pregnancyandroid.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

/**
 * The table and column names here are the persisted schema. Renaming one makes ActiveAndroid look
 * in a different place, and rows already saved are then missed.
 */
@Table(name = "FaceNotification")
public class FaceNotification extends Model implements Serializable {

    @Column(name = "serviceID")
    private Integer serviceID;
    @Column(name = "summary")
    private String summary;
    /**
     * state is an opaque Integer that this class neither limits nor names, so what its values mean
     * is defined by the code that sets them.
     */
    @Column(name = "state")
    private Integer state;
    @Column(name = "lastModify")
    private String lastModify;
    @Column(name = "faceHead")
    private String faceHead;
    @Column(name = "gravidaID")
    private Integer gravidaID;
    @Column(name = "receiveDate")
    private String receiveDate;
    @Column(name = "isRead")
    private Boolean isRead;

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

    public String getFaceHead() {
        return faceHead;
    }

    public void setFaceHead(String faceHead) {
        this.faceHead = faceHead;
    }

    /**
     * The isRead accessors are named getRead and setRead. The Boolean can be null, so unboxing it
     * without a check can throw NullPointerException.
     */
    public Boolean getRead() {
        return isRead;
    }

    public void setRead(Boolean read) {
        isRead = read;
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
}

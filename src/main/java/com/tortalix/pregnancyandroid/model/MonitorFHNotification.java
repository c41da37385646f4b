/*
 * Saves one MonitorFH notification as a row in the ActiveAndroid table "MonitorFHNotification". A
 * row holds the owner ID, receive date, two monitor identifiers, a summary and its own read flag.
 * Message rows point at these rows through a unique foreign key declared with cascade. Deleting
 * one of these rows is therefore declared to remove the Message row that refers to it.
 */
package com.tortalix.pregnancyandroid.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

@Table(name = "MonitorFHNotification")
public class MonitorFHNotification extends Model implements Serializable{
    @Column(name = "gravidaID")
    private Integer gravidaID;

    @Column(name = "receiveDate")
    private String receiveDate;

    @Column(name = "monitorFetalID")
    private Integer monitorFetalID;

    @Column(name = "monitorID")
    private Integer monitorID;

    @Column(name = "summary")
    private String summary;

    /**
     * Separate from the read flag in Message, and nothing in either class keeps the two in step.
     */
    @Column(name = "isRead")
    private Boolean isRead;

    public Integer getMonitorID() {
        return monitorID;
    }

    public void setMonitorID(Integer monitorID) {
        this.monitorID = monitorID;
    }

    public Integer getMonitorFetalID() {
        return monitorFetalID;
    }

    public void setMonitorFetalID(Integer monitorFetalID) {
        this.monitorFetalID = monitorFetalID;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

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

/*
 * Stores one advertisement notice as a row of the AdvertisementNotification table through
 * ActiveAndroid, with a plain getter and setter for each column. Every column uses a boxed or
 * String type, so a column that was never set reads back as null rather than a default. Because it
 * is Serializable, a whole instance can be passed between Android components, for example inside
 * an Intent or Bundle.
 */
package com.tortalix.pregnancyandroid.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

/**
 * These annotation names are the stored table and column names. Renaming one changes where
 * ActiveAndroid reads and writes, and rows saved under the old name are then not picked up.
 */
@Table(name = "AdvertisementNotification")
public class AdvertisementNotification extends Model implements Serializable {

    @Column(name = "receiverType")
    private Integer receiverType;
    @Column(name = "title")
    private String title;
    @Column(name = "content")
    private String content;
    @Column(name = "url")
    private String url;
    @Column(name = "lastModify")
    private String lastModify;
    /**
     * The field is isRead, but its accessors are getRead and setRead. As a Boolean it can be null
     * as well as false, so callers that unbox it must handle null.
     */
    @Column(name = "isRead")
    private Boolean isRead;
    @Column(name = "gravidaID")
    private Integer gravidaID;
    @Column(name = "receiveDate")
    private String receiveDate;
    @Column(name = "imagePreview")
    private String imagePreview;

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLastModify() {
        return lastModify;
    }

    public void setLastModify(String lastModify) {
        this.lastModify = lastModify;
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

    public String getImagePreview() {
        return imagePreview;
    }

    public void setImagePreview(String imagePreview) {
        this.imagePreview = imagePreview;
    }
}

/*
 * Persists one notification as a row of the HighRiskNotification table through ActiveAndroid, with
 * getters and setters over the mapped columns; saving and querying come from the inherited Model.
 */
package com.tortalix.pregnancyandroid.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

@Table(name = "HighRiskNotification")
public class HighRiskNotification extends Model implements Serializable {
    @Column(name = "title")
    private String title;
    @Column(name = "content")
    private String content;
    /**
     * isRead is a nullable Boolean exposed through getRead and setRead, so its bean property is
     * read. A null value throws NullPointerException if unboxed into a boolean.
     */
    @Column(name = "isRead")
    private Boolean isRead;
    @Column(name = "receiveDate")
    private String receiveDate;
    @Column(name = "imagePreview")
    private String imagePreview;
    @Column(name = "url")
    private String url;
    @Column(name = "gravidaID")
    private Integer gravidaID;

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

    public String getImagePreview() {
        return imagePreview;
    }

    public void setImagePreview(String imagePreview) {
        this.imagePreview = imagePreview;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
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

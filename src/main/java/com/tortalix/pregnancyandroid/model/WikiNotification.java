/*
 * Persists one pushed article notice as an ActiveAndroid row with nine annotated columns plus the
 * Model-supplied id. It shares title, content, url, imagePreview, isRead, receiveDate and
 * gravidaID with the screening notice and adds receiverType and lastModify, so code that fills
 * these tables by key name can handle both the same way.
 */
package com.tortalix.pregnancyandroid.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

/**
 * 百科推送通知，ActiveAndroid 表。点开一行用 url 打开文章、title 作页面标题。
 * 行 id 由 Model 提供（列表按 id 倒序）；进入会话时把本人未读的行（isRead=0）置为已读。
 */
@Table(name = "WikiNotification")
public class WikiNotification extends Model implements Serializable {
    /**
     * No range check: any Integer or null is stored as given.
     */
    @Column(name = "receiverType")
    private Integer receiverType;    //接收者类型
    @Column(name = "title")
    private String title;    //标题
    @Column(name = "content")
    private String content;    //摘要
    @Column(name = "url")
    private String url;    //文章地址
    @Column(name = "imagePreview")
    private String imagePreview;    //预览图
    @Column(name = "lastModify")
    private String lastModify;    //最后修改时间
    /**
     * The accessors are named getRead and setRead rather than after the field, so a bean mapper
     * keys this property as read, while the column itself stays isRead.
     */
    @Column(name = "isRead")
    private Boolean isRead;    //是否已读，未设置为 null
    @Column(name = "receiveDate")
    private String receiveDate;    //接收时间
    /**
     * gravidaID scopes a row to one user; rows for other users live in the same table, so queries
     * must filter on it.
     */
    @Column(name = "gravidaID")
    private Integer gravidaID;    //孕妇ID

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

    public String getImagePreview() {
        return imagePreview;
    }

    public void setImagePreview(String imagePreview) {
        this.imagePreview = imagePreview;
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

    public void setRead(Boolean isRead) {
        this.isRead = isRead;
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

/*
 * Stores one community reply notice as a row of the CommunityCommentNotification table through
 * ActiveAndroid, and exposes each column through an unchecked getter and setter. The fields are
 * boxed or String, so a column that was never set reads back as null. Because it is Serializable,
 * an instance can be handed whole between Android components.
 */
package com.tortalix.pregnancyandroid.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

/**
 * The annotation names are the stored table and column names. Changing them points ActiveAndroid
 * at different storage and leaves existing rows unread.
 */
@Table(name = "CommunityCommentNotification")
public class CommunityCommentNotification extends Model implements Serializable {
    @Column(name = "communityID")
    private Integer communityID; //关联的社区的ID
    @Column(name = "blockID")
    private Integer blockID; //文章ID
    @Column(name = "summary")
    private String summary; //帖子摘要内容
    @Column(name = "gravidaID")
    private Integer gravidaID; //被回复的人ID
    /**
     * receiveDate is free text, so sorting notices by it is chronological only if every writer
     * uses one sortable format.
     */
    @Column(name = "receiveDate")
    private String receiveDate; //消息接收时间
    @Column(name = "isRead")
    private Boolean isRead; //是否已阅读
    @Column(name = "sender")
    private String sender; //发送人

    public Integer getCommunityID() {
        return communityID;
    }

    public void setCommunityID(Integer communityID) {
        this.communityID = communityID;
    }

    public Integer getBlockID() {
        return blockID;
    }

    public void setBlockID(Integer blockID) {
        this.blockID = blockID;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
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

    /**
     * The isRead accessors drop the "is" prefix. The Boolean may be null, and callers that unbox
     * it must treat null separately from false.
     */
    public Boolean getRead() {
        return isRead;
    }

    public void setRead(Boolean read) {
        isRead = read;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }
}

/*
 * Saves one received notification per row in the ActiveAndroid table "Message". Each row has seven
 * foreign-key columns, one per notification kind, beside the owner ID, receive date and read flag.
 * Rows are written and loaded through the inherited ActiveAndroid Model methods, so the annotated
 * fields here are the whole table schema. Every reference column declares ON DELETE and ON UPDATE
 * CASCADE, so removing or re-keying a referenced notification row carries through to the message
 * row that points at it.
 */
package com.tortalix.pregnancyandroid.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

@Table(name = "Message")
public class Message extends Model implements Serializable {

    /**
     * Plain integer column with no foreign-key clause, unlike the notification references below.
     */
    @Column(name = "gravidaID")
    private Integer gravidaID;

    /**
     * Kept as text and never parsed here, so ordering by this column is string order. That matches
     * time order only if every writer uses one fixed-width format.
     */
    @Column(name = "receiveDate")
    private String receiveDate;

    /**
     * ActiveAndroid stores a Model-typed field as the referenced row's ID. unique = true stops two
     * messages from pointing at the same notification, while SQLite still lets any number of rows
     * leave the column null.
     */
    @Column(name = "inquiryNotification",onDelete = Column.ForeignKeyAction.CASCADE
            ,onUpdate = Column.ForeignKeyAction.CASCADE,unique = true)
    private InquiryNotification inquiryNotification;          //在线咨询通知

    /**
     * Same rule as the column above: cascading, unique when set, and null allowed in any number of
     * rows.
     */
    @Column(name = "faceNotification",onDelete = Column.ForeignKeyAction.CASCADE
            ,onUpdate = Column.ForeignKeyAction.CASCADE,unique = true)
    private FaceNotification faceNotification;               //面诊通知

    @Column(name = "advertisementNotification",onDelete = Column.ForeignKeyAction.CASCADE
            ,onUpdate = Column.ForeignKeyAction.CASCADE,unique = true)
    private AdvertisementNotification advertisementNotification;    //广告通知

    @Column(name = "visitNotification",onDelete = Column.ForeignKeyAction.CASCADE
            ,onUpdate = Column.ForeignKeyAction.CASCADE,unique = true)
    private VisitNotification visitNotification;             //随访通知

    @Column(name = "monitorFHNotification",onDelete = Column.ForeignKeyAction.CASCADE
            ,onUpdate = Column.ForeignKeyAction.CASCADE,unique = true)
    private MonitorFHNotification monitorFHNotification;          //胎心诊断通知

    @Column(name = "communityCommentNotification",onDelete = Column.ForeignKeyAction.CASCADE
            ,onUpdate = Column.ForeignKeyAction.CASCADE,unique = true)
    private CommunityCommentNotification communityCommentNotification; //社区评论

    @Column(name = "wikiNotification",onDelete = Column.ForeignKeyAction.CASCADE
            ,onUpdate = Column.ForeignKeyAction.CASCADE,unique = true)
    private WikiNotification wikiNotification;            //百科通知

    /**
     * Boxed, so it stays null until set, and unboxing null in a condition throws
     * NullPointerException.
     */
    @Column(name = "isRead")
    private Boolean isRead;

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

    public InquiryNotification getInquiryNotification() {
        return inquiryNotification;
    }

    public void setInquiryNotification(InquiryNotification inquiryNotification) {
        this.inquiryNotification = inquiryNotification;
    }

    public FaceNotification getFaceNotification() {
        return faceNotification;
    }

    public void setFaceNotification(FaceNotification faceNotification) {
        this.faceNotification = faceNotification;
    }

    public AdvertisementNotification getAdvertisementNotification() {
        return advertisementNotification;
    }

    public void setAdvertisementNotification(AdvertisementNotification advertisementNotification) {
        this.advertisementNotification = advertisementNotification;
    }

    public VisitNotification getVisitNotification() {
        return visitNotification;
    }

    public void setVisitNotification(VisitNotification visitNotification) {
        this.visitNotification = visitNotification;
    }

    public MonitorFHNotification getMonitorFHNotification() {
        return monitorFHNotification;
    }

    public void setMonitorFHNotification(MonitorFHNotification monitorFHNotification) {
        this.monitorFHNotification = monitorFHNotification;
    }

    public CommunityCommentNotification getCommunityCommentNotification() {
        return communityCommentNotification;
    }

    public void setCommunityCommentNotification(CommunityCommentNotification communityCommentNotification) {
        this.communityCommentNotification = communityCommentNotification;
    }

    public WikiNotification getWikiNotification() {
        return wikiNotification;
    }

    public void setWikiNotification(WikiNotification wikiNotification) {
        this.wikiNotification = wikiNotification;
    }

    /**
     * The accessors drop the "is" prefix. ActiveAndroid maps the column from the annotated field,
     * so renaming these methods leaves the schema unchanged.
     */
    public Boolean getRead() {
        return isRead;
    }

    public void setRead(Boolean read) {
        isRead = read;
    }
}

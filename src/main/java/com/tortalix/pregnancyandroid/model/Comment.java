/*
 * Plain bean for one rating shown in a paged list, combining what the rater submitted with who
 * rated and when. Every number is a wrapper that stays null when absent. commentDate is kept as
 * text, so sorting by time needs parsing it first.
 */
package com.tortalix.pregnancyandroid.model;

import java.io.Serializable;

/**
 * 医生/团队收到的一条服务评价（评论列表按页返回）。评价时提交的是 serviceID、level、tags、text，
 * 列表里另带评价人和评价时间。
 */
@SuppressWarnings("serial")
public class Comment implements Serializable {
    private Integer id;    //评价ID
    private Integer serviceID;    //服务ID
    private Integer gravidaID;    //评价人ID
    private String gravidaNick;    //评价人昵称
    private String gravidaHeadPhoto;    //评价人头像
    /**
     * Integer rather than int, so a rating without a level reads as null, not 0.
     */
    private Integer level;    //评价等级
    /**
     * All tags are kept in one string, so a caller splits on commas to list them; for example
     * "a,b" gives two tags.
     */
    private String tags;    //评价标签，逗号分隔
    private String text;    //评价内容
    private String commentDate;    //评价时间 yyyy-MM-dd HH:mm:ss

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getServiceID() {
        return serviceID;
    }

    public void setServiceID(Integer serviceID) {
        this.serviceID = serviceID;
    }

    public Integer getGravidaID() {
        return gravidaID;
    }

    public void setGravidaID(Integer gravidaID) {
        this.gravidaID = gravidaID;
    }

    public String getGravidaNick() {
        return gravidaNick;
    }

    public void setGravidaNick(String gravidaNick) {
        this.gravidaNick = gravidaNick;
    }

    public String getGravidaHeadPhoto() {
        return gravidaHeadPhoto;
    }

    public void setGravidaHeadPhoto(String gravidaHeadPhoto) {
        this.gravidaHeadPhoto = gravidaHeadPhoto;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getCommentDate() {
        return commentDate;
    }

    public void setCommentDate(String commentDate) {
        this.commentDate = commentDate;
    }

}

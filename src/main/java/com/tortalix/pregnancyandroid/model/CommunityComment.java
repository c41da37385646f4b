/*
 * Plain bean for one comment on a topic, serving both the comment being posted and the record that
 * comes back. Location and photos stay as raw strings, so a reader parses the JSON or splits on
 * commas itself. createDate must be parsed before any time comparison.
 */
package com.tortalix.pregnancyandroid.model;

import java.io.Serializable;

/**
 * 话题下的一条评论（点赞也以评论记录返回）。提交的 commentJson 有 nick、comment、photos、location、
 * gravidaID、communityID、otherLevel，回复某人时另带 otherGravidaID、otherNick。
 */
@SuppressWarnings("serial")
public class CommunityComment implements Serializable {
    private Integer id;    //评论ID
    private Integer communityID;    //所属话题ID
    private Integer gravidaID;    //评论人ID
    private String nick;    //评论人昵称
    private String comment;    //评论内容
    /**
     * All photo addresses sit in one string; for example "a.jpg,b.jpg" splits into two entries.
     */
    private String photos;    //图片地址，逗号分隔
    /**
     * Kept as a JSON string rather than a CommunityLocation, so a missing location is just null
     * and reading fields means parsing it.
     */
    private String location;    //位置（CommunityLocation 的 JSON）
    /**
     * Floor number of this comment, which a reply's otherLevel refers back to; null when the
     * server omits it.
     */
    private Integer level;    //楼层
    private Integer otherLevel;    //被回复的楼层
    private Integer otherGravidaID;    //被回复的对象
    private String otherNick;    //被回复人的昵称
    /**
     * Compare with 1 only after a null check, because unboxing a null value throws.
     */
    private Integer activity;    //状态：1 有效（已评论/已点赞），0 已取消
    private String createDate;    //评论时间 yyyy-MM-dd HH:mm:ss

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getCommunityID() {
        return communityID;
    }

    public void setCommunityID(Integer communityID) {
        this.communityID = communityID;
    }

    public Integer getGravidaID() {
        return gravidaID;
    }

    public void setGravidaID(Integer gravidaID) {
        this.gravidaID = gravidaID;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getPhotos() {
        return photos;
    }

    public void setPhotos(String photos) {
        this.photos = photos;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public Integer getOtherLevel() {
        return otherLevel;
    }

    public void setOtherLevel(Integer otherLevel) {
        this.otherLevel = otherLevel;
    }

    public Integer getOtherGravidaID() {
        return otherGravidaID;
    }

    public void setOtherGravidaID(Integer otherGravidaID) {
        this.otherGravidaID = otherGravidaID;
    }

    public String getOtherNick() {
        return otherNick;
    }

    public void setOtherNick(String otherNick) {
        this.otherNick = otherNick;
    }

    public Integer getActivity() {
        return activity;
    }

    public void setActivity(Integer activity) {
        this.activity = activity;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

}

/*
 * Bean for one topic used for both posting and display, holding raw JSON strings for location and
 * weather and a preview list that belongs to this object. Counters and record ids are wrappers, so
 * each may be null when the server omits them. Nothing here links the counters to liked or to the
 * preview list, so a screen that updates likes or comments locally must keep them consistent
 * itself.
 */
package com.tortalix.pregnancyandroid.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 圈子话题（公开话题、私密日记共用）。发布时提交的 topicJson 有 nick、title、content、photos、
 * location、weather、blockID、gravidaID；服务器返回时另带楼层、计数和当前用户的点赞/收藏记录。
 * <p>
 * liked、favorited 是当前用户点赞（评论记录）和收藏记录的 ID，null 表示没有点赞/收藏。
 * commentPreview 默认是空列表，新评论直接追加进去。
 */
@SuppressWarnings("serial")
public class CommunityHead implements Serializable {
    private Integer id;    //话题ID
    private Integer gravidaID;    //发布人ID
    private Integer blockID;    //所属板块ID
    private String nick;    //发布人昵称
    private String title;    //标题（私密日记用）
    private String content;    //内容
    private String photos;    //图片地址，逗号分隔
    private String location;    //位置（CommunityLocation 的 JSON）
    private String weather;    //天气（CommunityWeather 的 JSON）
    private Integer level;    //楼层
    /**
     * This counter and liked are separate fields, so toggling a like locally means changing both.
     */
    private Integer likeCount;    //点赞数
    /**
     * Kept apart from commentPreview, so appending a comment to the preview does not change this
     * count.
     */
    private Integer commentCount;    //评论数
    /**
     * Only null means not liked, so clearing a like sets this field to null, not to 0.
     */
    private Integer liked;    //当前用户的点赞记录ID，null 为未点赞
    /**
     * Same rule as liked: clear it with null.
     */
    private Integer favorited;    //当前用户的收藏记录ID，null 为未收藏
    private List<CommunityComment> commentPreview = new ArrayList<>();    //评论预览
    /**
     * Integer, so unboxing a missing state throws; test for null before comparing with 0 or 1.
     */
    private Integer activity;    //状态：0 已删除，1 正常
    private String createDate;    //发布时间 yyyy-MM-dd HH:mm:ss

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getGravidaID() {
        return gravidaID;
    }

    public void setGravidaID(Integer gravidaID) {
        this.gravidaID = gravidaID;
    }

    public Integer getBlockID() {
        return blockID;
    }

    public void setBlockID(Integer blockID) {
        this.blockID = blockID;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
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

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public Integer getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(Integer likeCount) {
        this.likeCount = likeCount;
    }

    public Integer getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
    }

    public Integer getLiked() {
        return liked;
    }

    public void setLiked(Integer liked) {
        this.liked = liked;
    }

    public Integer getFavorited() {
        return favorited;
    }

    public void setFavorited(Integer favorited) {
        this.favorited = favorited;
    }

    /**
     * Returns the live list, not a copy, so appending a new comment through it changes this topic
     * directly.
     */
    public List<CommunityComment> getCommentPreview() {
        return commentPreview;
    }

    public void setCommentPreview(List<CommunityComment> commentPreview) {
        // 服务器给 null 时仍保持空列表，调用方可以直接 size()/addAll。
        this.commentPreview = commentPreview != null ? commentPreview : new ArrayList<CommunityComment>();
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

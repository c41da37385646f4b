/*
 * Holds one consultation as boxed numbers and strings with pass-through accessors and no logic.
 * The class never checks that teamID and doctorID agree, so callers decide which kind of
 * consultation it is. state, memberCount and commentLevel are Integer, so each can be null when
 * the server omits it, and arithmetic or comparisons on them unbox and need a null check first.
 */
package com.tortalix.pregnancyandroid.model;

import java.io.Serializable;

/**
 * 一次在线咨询服务。向团队咨询时 teamID 不为 null（显示团队 logo、组长、成员数），
 * 否则向单个医生咨询（doctorID）。state：0 还没提交问诊内容，大于 0 已提交（可进入聊天）。
 * 咨询通知里以 JSON 串存着它。
 */
@SuppressWarnings("serial")
public class InquiryHead implements Serializable {
    private Integer id;    //咨询服务ID
    /**
     * Boxed, so a test such as state > 0 unboxes it and throws NullPointerException when the value
     * is missing; check for null before comparing.
     */
    private Integer state;    //状态
    private Integer gravidaID;    //孕妇ID
    private String gravidaHeadPhoto;    //孕妇头像
    /**
     * Because this can be null in team consultations, it must not be unboxed without a check.
     */
    private Integer doctorID;    //医生ID，团队咨询时可为 null
    private String doctorMobile;    //医生手机号（聊天账号）
    private String doctorName;    //医生姓名
    private String doctorHeadPhoto;    //医生头像
    private String departmentName;    //科室
    private String titleName;    //职称
    /**
     * Only nullness matters for the team versus single-doctor choice, so a teamID of 0 still
     * counts as a team consultation.
     */
    private Integer teamID;    //团队ID，单个医生咨询时为 null
    private String teamName;    //团队名称
    private String teamLogo;    //团队 logo
    private String masterDoctorName;    //组长姓名
    /**
     * Null when absent; nothing here derives it from any other field, so it can disagree with the
     * real team size.
     */
    private Integer memberCount;    //团队成员数
    /**
     * Null until the consultation is rated; nothing here bounds its range.
     */
    private Integer commentLevel;    //评价等级
    /**
     * Splitting on commas gives the tags; in Java an empty string splits into one empty element,
     * so check for emptiness before splitting.
     */
    private String commentTag;    //评价标签，逗号分隔
    private String commentText;    //评价内容
    /**
     * An empty or null value means the consultation has not been rated, so this is the field to
     * test for a pending review.
     */
    private String commentDate;    //评价时间，未评价为空
    /**
     * Kept as text exactly as the server sent it, with no format enforced here.
     */
    private String createDate;    //咨询时间

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public Integer getGravidaID() {
        return gravidaID;
    }

    public void setGravidaID(Integer gravidaID) {
        this.gravidaID = gravidaID;
    }

    public String getGravidaHeadPhoto() {
        return gravidaHeadPhoto;
    }

    public void setGravidaHeadPhoto(String gravidaHeadPhoto) {
        this.gravidaHeadPhoto = gravidaHeadPhoto;
    }

    public Integer getDoctorID() {
        return doctorID;
    }

    public void setDoctorID(Integer doctorID) {
        this.doctorID = doctorID;
    }

    public String getDoctorMobile() {
        return doctorMobile;
    }

    public void setDoctorMobile(String doctorMobile) {
        this.doctorMobile = doctorMobile;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getDoctorHeadPhoto() {
        return doctorHeadPhoto;
    }

    public void setDoctorHeadPhoto(String doctorHeadPhoto) {
        this.doctorHeadPhoto = doctorHeadPhoto;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public Integer getTeamID() {
        return teamID;
    }

    public void setTeamID(Integer teamID) {
        this.teamID = teamID;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getTeamLogo() {
        return teamLogo;
    }

    public void setTeamLogo(String teamLogo) {
        this.teamLogo = teamLogo;
    }

    public String getMasterDoctorName() {
        return masterDoctorName;
    }

    public void setMasterDoctorName(String masterDoctorName) {
        this.masterDoctorName = masterDoctorName;
    }

    public Integer getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(Integer memberCount) {
        this.memberCount = memberCount;
    }

    public Integer getCommentLevel() {
        return commentLevel;
    }

    public void setCommentLevel(Integer commentLevel) {
        this.commentLevel = commentLevel;
    }

    public String getCommentTag() {
        return commentTag;
    }

    public void setCommentTag(String commentTag) {
        this.commentTag = commentTag;
    }

    public String getCommentText() {
        return commentText;
    }

    public void setCommentText(String commentText) {
        this.commentText = commentText;
    }

    public String getCommentDate() {
        return commentDate;
    }

    public void setCommentDate(String commentDate) {
        this.commentDate = commentDate;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

}

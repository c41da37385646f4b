/*
 * Bean for one in-person consultation that carries the request, the assigned doctor's display
 * fields, the rating and the timestamps in one flat object. Status, ids and the rating level are
 * wrappers, so any of them may be null. destination and the dates are raw strings that callers
 * parse themselves.
 */
package com.tortalix.pregnancyandroid.model;

import java.io.Serializable;

/**
 * 一次面诊服务（预约医生到院面诊）。列表、详情、评价页都用它，面诊通知里以 JSON 串存着它。
 * state：0 待填信息（主诉），1 等待上门，2 医生在途，3 正在服务，4 已完成；commentDate 为空表示还没评价。
 * destination 是面诊地点的 JSON 对象串：address，另有 coorType、lat、lon。
 */
@SuppressWarnings("serial")
public class FaceHead implements Serializable {
    private Integer id;    //面诊服务ID
    private Integer gravidaID;    //孕妇ID
    private Integer doctorID;    //医生ID
    /**
     * Integer, so a missing state is null; compare with equals or check for null first, since
     * unboxing null throws.
     */
    private Integer state;    //状态
    private String title;    //主诉标题
    private String summary;    //主诉内容
    /**
     * Kept apart from summary, which holds the request text.
     */
    private String closeSummary;    //关闭面诊时的摘要
    /**
     * Raw JSON text, so reading the address or coordinates means parsing it, and a malformed value
     * shows up only when a caller parses it.
     */
    private String destination;    //面诊地点（JSON）
    /**
     * Kept as text, so any leading zeros of the code survive as given.
     */
    private String verificationCode;    //验证码
    /**
     * The doctor's display fields are carried alongside doctorID, so showing them needs no extra
     * lookup in this class.
     */
    private String doctorName;    //医生姓名
    private String doctorHeadPhoto;    //医生头像
    private String departmentName;    //科室
    private String titleName;    //职称
    private String hospitalName;    //医院
    /**
     * Null until rated. Whether a rating exists is tested through commentDate, not through this
     * field.
     */
    private Integer commentLevel;    //评价等级
    private String commentTag;    //评价标签，逗号分隔
    private String commentText;    //评价内容
    private String commentDate;    //评价时间，未评价为空
    /**
     * Stored as text, so comparing request times needs parsing first.
     */
    private String createDate;    //请求时间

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

    public Integer getDoctorID() {
        return doctorID;
    }

    public void setDoctorID(Integer doctorID) {
        this.doctorID = doctorID;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getCloseSummary() {
        return closeSummary;
    }

    public void setCloseSummary(String closeSummary) {
        this.closeSummary = closeSummary;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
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

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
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

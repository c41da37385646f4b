/*
 * Holds one doctor's profile as a serializable bean. It covers identity and login fields,
 * hospital, department and title references together with their display names, service prices,
 * ratings, activity counters and a balance. Every field is private, with a matching getter and
 * setter that store and return the value unchanged and do no validation. All numbers are boxed
 * Integers, so any field that was never set comes back as null.
 */
package com.tortalix.pregnancyandroid.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * retyping a field therefore makes copies serialized earlier unreadable.
 */
public class Doctor implements Serializable {
    /**
     * Unboxing any of these Integer fields, for example int n = getInquiryCount(), throws
     * NullPointerException when the value is unset, so check for null first.
     */
    private Integer id;
    /**
     * createDate and lastModify are plain Strings; nothing here parses them or enforces a date
     * format.
     */
    private String createDate;
    private String doctorName;
    private String password;
    private String mobile;
    private String easeMobUserName;
    private String headPhoto;
    private String summary;
    /**
     * hospitalID, departmantID, titleID and areaID are stored independently of hospitalName,
     * departmentName and titleName. Nothing here keeps an ID in step with its name, so setting one
     * does not update the other.
     */
    private Integer hospitalID;
    private Integer departmantID;
    private Integer titleID;
    /**
     * This is an Integer rather than a Boolean, so the values that mean on or off are decided by
     * code outside this class.
     */
    private Integer receiveInquiryNotify;
    /**
     * Prices are held as whole Integers, so fractional amounts cannot be stored here.
     */
    private Integer textServicePrice;
    private Integer callServicePrice;
    private Integer faceServicePrice;
    /**
     * The three scores are stored exactly as given with no range check, so any bounds must be
     * enforced where they are set.
     */
    private Integer techScore;
    private Integer attitudeSrore;
    private Integer recommendScore;
    private Integer assistantID;
    /**
     * Counters are replaced wholesale by their setters and there is no increment method. Updating
     * one therefore means get, add, then set, which is not atomic if two threads share the
     * instance.
     */
    private Integer inquiryCount;
    private Integer faceCount;
    /**
     * No lower bound is enforced here, so a negative balance can be stored.
     */
    private Integer coinBalance;
    private String lastModify;
    private Integer activity;
    private Integer areaID;
    private String hospitalName;
    private String shortName;
    private String departmentName;
    private String titleName;
    private Integer grade;
    /**
     * Kept as raw text; nothing in this class parses it, so any structure it has is read
     * elsewhere.
     */
    private String lastLocationJson;
    private Integer commentCount;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEaseMobUserName() {
        return easeMobUserName;
    }

    public void setEaseMobUserName(String easeMobUserName) {
        this.easeMobUserName = easeMobUserName;
    }

    public String getHeadPhoto() {
        return headPhoto;
    }

    public void setHeadPhoto(String headPhoto) {
        this.headPhoto = headPhoto;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public Integer getHospitalID() {
        return hospitalID;
    }

    public void setHospitalID(Integer hospitalID) {
        this.hospitalID = hospitalID;
    }

    /**
     * The getter and setter keep the field's spelling, departmantID, so callers must use that
     * exact spelling.
     */
    public Integer getDepartmantID() {
        return departmantID;
    }

    public void setDepartmantID(Integer departmantID) {
        this.departmantID = departmantID;
    }

    public Integer getTitleID() {
        return titleID;
    }

    public void setTitleID(Integer titleID) {
        this.titleID = titleID;
    }

    public Integer getReceiveInquiryNotify() {
        return receiveInquiryNotify;
    }

    public void setReceiveInquiryNotify(Integer receiveInquiryNotify) {
        this.receiveInquiryNotify = receiveInquiryNotify;
    }

    public Integer getTextServicePrice() {
        return textServicePrice;
    }

    public void setTextServicePrice(Integer textServicePrice) {
        this.textServicePrice = textServicePrice;
    }

    public Integer getCallServicePrice() {
        return callServicePrice;
    }

    public void setCallServicePrice(Integer callServicePrice) {
        this.callServicePrice = callServicePrice;
    }

    public Integer getFaceServicePrice() {
        return faceServicePrice;
    }

    public void setFaceServicePrice(Integer faceServicePrice) {
        this.faceServicePrice = faceServicePrice;
    }

    public Integer getTechScore() {
        return techScore;
    }

    public void setTechScore(Integer techScore) {
        this.techScore = techScore;
    }

    public Integer getAttitudeSrore() {
        return attitudeSrore;
    }

    public void setAttitudeSrore(Integer attitudeSrore) {
        this.attitudeSrore = attitudeSrore;
    }

    public Integer getRecommendScore() {
        return recommendScore;
    }

    public void setRecommendScore(Integer recommendScore) {
        this.recommendScore = recommendScore;
    }

    public Integer getAssistantID() {
        return assistantID;
    }

    public void setAssistantID(Integer assistantID) {
        this.assistantID = assistantID;
    }

    public Integer getInquiryCount() {
        return inquiryCount;
    }

    public void setInquiryCount(Integer inquiryCount) {
        this.inquiryCount = inquiryCount;
    }

    public Integer getFaceCount() {
        return faceCount;
    }

    public void setFaceCount(Integer faceCount) {
        this.faceCount = faceCount;
    }

    public Integer getCoinBalance() {
        return coinBalance;
    }

    public void setCoinBalance(Integer coinBalance) {
        this.coinBalance = coinBalance;
    }

    public String getLastModify() {
        return lastModify;
    }

    public void setLastModify(String lastModify) {
        this.lastModify = lastModify;
    }

    public Integer getActivity() {
        return activity;
    }

    public void setActivity(Integer activity) {
        this.activity = activity;
    }

    public Integer getAreaID() {
        return areaID;
    }

    public void setAreaID(Integer areaID) {
        this.areaID = areaID;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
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

    public Integer getGrade() {
        return grade;
    }

    public void setGrade(Integer grade) {
        this.grade = grade;
    }

    public String getLastLocationJson() {
        return lastLocationJson;
    }

    public void setLastLocationJson(String lastLocationJson) {
        this.lastLocationJson = lastLocationJson;
    }

    public Integer getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
    }
}

/*
 * Stores one chat message with pass-through accessors. The sender is not a field of its own; it is
 * read from which of gravidaID and doctorID is above zero. For example, gravidaID 12 with doctorID
 * null is a message from the pregnant woman. Both ids are Integer, so that test must treat null as
 * unset before unboxing.
 */
package com.tortalix.pregnancyandroid.model;

import java.io.Serializable;

/**
 * 在线咨询里的一条消息。孕妇发的 gravidaID 大于 0，医生发的 doctorID 大于 0。
 * contentType：2 图片（content 为图片地址），3 体征数据（content 为 HealthData 的 JSON 数组），
 * 其他为文字；缺省 0 按文字显示。
 */
@SuppressWarnings("serial")
public class InquiryMessage implements Serializable {
    private Integer id;    //消息ID
    private Integer serviceID;    //咨询服务ID
    /**
     * Boxed, so comparing it with 0 throws NullPointerException when it is null; guard first.
     */
    private Integer gravidaID;    //发送的孕妇ID
    private Integer doctorID;    //发送的医生ID
    private String doctorName;    //医生姓名
    private String doctorHeadPhoto;    //医生头像
    /**
     * How this value is read depends on contentType: it may be plain text, an image address, or a
     * JSON array that has to be parsed back into HealthData items.
     */
    private String content;    //内容
    /**
     * An int rather than an Integer, so it can be compared with == or switched on without a null
     * check.
     */
    private int contentType;    //内容类型
    /**
     * Nothing here sorts by this number, so any ordering of messages is left to the caller.
     */
    private Integer recNo;    //记录序号
    private String createDate;    //发送时间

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

    public Integer getDoctorID() {
        return doctorID;
    }

    public void setDoctorID(Integer doctorID) {
        this.doctorID = doctorID;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public Integer getRecNo() {
        return recNo;
    }

    public void setRecNo(Integer recNo) {
        this.recNo = recNo;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

}

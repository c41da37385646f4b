/*
 * Holds one moment entry with pass-through accessors and a public shallow clone, so a copy can be
 * edited without touching the original. Photos are a single comma-separated string, and the dates
 * are kept as text rather than as date objects.
 */
package com.tortalix.pregnancyandroid.model;

import java.io.Serializable;

/**
 * 健康手册里的一条“甜蜜时刻”：一段文字加若干照片（地址逗号分隔），属于某本手册（healthCardID）。
 * 编辑后整条以 momentJson 提交，服务器返回保存后的对象。
 */
@SuppressWarnings("serial")
public class MCMoment implements Serializable, Cloneable {
    private Integer id;    //主键
    /**
     * Boxed, so a moment that is not yet linked to a handbook holds null here.
     */
    private Integer healthCardID;    //所属手册ID
    private String summary;    //文字内容
    /**
     * Splitting on commas gives the addresses; an empty string splits into one empty entry, so
     * check for emptiness before splitting.
     */
    private String photos;    //照片地址，逗号分隔
    /**
     * Kept as text, so sorting moments by this value works only while every value uses the same
     * zero-padded pattern.
     */
    private String occurtDate;    //发生日期 yyyy-MM-dd HH:mm:ss
    private String createDate;    //创建日期
    /**
     * Stored as received; nothing here updates it when a setter is called.
     */
    private String lastModify;    //最后修改日期

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getHealthCardID() {
        return healthCardID;
    }

    public void setHealthCardID(Integer healthCardID) {
        this.healthCardID = healthCardID;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getPhotos() {
        return photos;
    }

    public void setPhotos(String photos) {
        this.photos = photos;
    }

    public String getOccurtDate() {
        return occurtDate;
    }

    public void setOccurtDate(String occurtDate) {
        this.occurtDate = occurtDate;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getLastModify() {
        return lastModify;
    }

    public void setLastModify(String lastModify) {
        this.lastModify = lastModify;
    }

    /**
     * 浅拷贝：字段都是 String 或 Integer（不可变），改副本不会影响原对象。
     */
    @Override
    public MCMoment clone() throws CloneNotSupportedException {
        // The class implements Cloneable, so super.clone() does not fail here, but callers must
        // still handle the declared checked exception.
        return (MCMoment) super.clone();
    }
}

/*
 * Holds one MonitorFH record both as a row in the ActiveAndroid table "MonitorFH" and as a
 * fastjson-mapped object, and the annotations on each field decide where that field goes. Fields
 * without serialize = false travel in JSON and are also saved locally. filePath, soundPath and
 * isLocal are saved locally but left out of JSON output. The external identifier lives in fhId,
 * apart from the row ID that ActiveAndroid manages, and clone gives a field-for-field copy.
 */
package com.tortalix.pregnancyandroid.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

@Table(name = "MonitorFH")
public class MonitorFH extends Model implements Serializable, Cloneable {
    /**
     * fastjson reads and writes this field as "id", so it stays apart from the inherited
     * ActiveAndroid getId(), which returns the local row ID. The two IDs are independent, and fhId
     * stays null until set.
     */
    @Column(name = "fhId")
    @JSONField(name = "id")
    private Long fhId;

    @Column(name = "monitorID")
    private Integer monitorID;

    @Column(name = "gravidaID")
    private Integer gravidaID;

    @Column(name = "monitorDate")
    private String monitorDate;

    @Column(name = "summary")
    private String summary;

    @Column(name = "diagnoseDate")
    private String diagnoseDate;

    @Column(name = "diagnoseDescription")
    private String diagnoseDescription;

    /**
     * These sizes are Long, so values above Integer.MAX_VALUE fit. Nothing here ties them to the
     * files at filePath or soundPath.
     */
    @Column(name = "fileSize")
    private Long fileSize;

    @Column(name = "soundSize")
    private Long soundSize;

    /**
     * week, day, duration, totalMove and averageHeart are boxed integers with no range check, so
     * any of them may be null or negative as received.
     */
    @Column(name = "week")
    private Integer week;

    @Column(name = "day")
    private Integer day;

    @Column(name = "duration")
    private Integer duration;

    @Column(name = "totalMove")
    private Integer totalMove;

    @Column(name = "averageHeart")
    private Integer averageHeart;

    @Column(name = "activity")
    private Integer activity;


    /**
     * Remote locations and local paths are separate columns. Only the URLs go into JSON, so a
     * local path is never in fastjson output.
     */
    @Column(name = "fileUrl")
    private String fileUrl;
    @Column(name = "soundUrl")
    private String soundUrl;

    /**
     * These three identifiers are kept as opaque strings, and nothing here parses or validates
     * them.
     */
    @Column(name = "luckComeDeviceID")
    private String luckComeDeviceID;

    @Column(name = "luckComeFileID")
    private String luckComeFileID;

    @Column(name = "luckComeInquiryID")
    private String luckComeInquiryID;

    @Column(name = "recNo")
    private Integer recNo;

    @Column(name = "lastModify")
    private String lastModify;

    @Column(name = "createDate")
    private String createDate;

    /**
     * serialize = false drops this field from fastjson output only. It is still written to the
     * local table and can still be filled from incoming JSON.
     */
    @Column(name = "filePath")
    @JSONField(serialize = false)
    private String filePath;

    @Column(name="soundPath")
    @JSONField(serialize = false)
    private String soundPath;

    /**
     * Boxed flag that stays null until set, so a caller testing it must guard against null before
     * unboxing.
     */
    @Column(name = "isLocal")
    @JSONField(serialize = false)
    private Boolean isLocal;

    public Long getFhId() {
        return fhId;
    }

    public void setFhId(Long fhId) {
        this.fhId = fhId;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public Integer getRecNo() {
        return recNo;
    }

    public void setRecNo(Integer recNo) {
        this.recNo = recNo;
    }

    public Integer getMonitorID() {
        return monitorID;
    }

    public void setMonitorID(Integer monitorID) {
        this.monitorID = monitorID;
    }

    public String getMonitorDate() {
        return monitorDate;
    }

    public void setMonitorDate(String monitorDate) {
        this.monitorDate = monitorDate;
    }

    public Integer getGravidaID() {
        return gravidaID;
    }

    public void setGravidaID(Integer gravidaID) {
        this.gravidaID = gravidaID;
    }

    public Integer getWeek() {
        return week;
    }

    public void setWeek(Integer week) {
        this.week = week;
    }

    public Integer getDay() {
        return day;
    }

    public void setDay(Integer day) {
        this.day = day;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public Integer getAverageHeart() {
        return averageHeart;
    }

    public void setAverageHeart(Integer averageHeart) {
        this.averageHeart = averageHeart;
    }

    public Integer getTotalMove() {
        return totalMove;
    }

    public void setTotalMove(Integer totalMove) {
        this.totalMove = totalMove;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getSoundUrl() {
        return soundUrl;
    }

    public void setSoundUrl(String soundUrl) {
        this.soundUrl = soundUrl;
    }

    public Long getFileSize() {
        return fileSize;
    }

    public void setFileSize(Long fileSize) {
        this.fileSize = fileSize;
    }

    public Long getSoundSize() {
        return soundSize;
    }

    public void setSoundSize(Long soundSize) {
        this.soundSize = soundSize;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getLuckComeDeviceID() {
        return luckComeDeviceID;
    }

    public void setLuckComeDeviceID(String luckComeDeviceID) {
        this.luckComeDeviceID = luckComeDeviceID;
    }

    public String getLuckComeFileID() {
        return luckComeFileID;
    }

    public void setLuckComeFileID(String luckComeFileID) {
        this.luckComeFileID = luckComeFileID;
    }

    public String getLuckComeInquiryID() {
        return luckComeInquiryID;
    }

    public void setLuckComeInquiryID(String luckComeInquiryID) {
        this.luckComeInquiryID = luckComeInquiryID;
    }

    public String getDiagnoseDate() {
        return diagnoseDate;
    }

    public void setDiagnoseDate(String diagnoseDate) {
        this.diagnoseDate = diagnoseDate;
    }

    public String getDiagnoseDescription() {
        return diagnoseDescription;
    }

    public void setDiagnoseDescription(String diagnoseDescription) {
        this.diagnoseDescription = diagnoseDescription;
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

    public String getFilePath() {return filePath;}

    public void setFilePath(String filePath) {this.filePath = filePath;}

    public String getSoundPath() {
        return soundPath;
    }

    public void setSoundPath(String soundPath) {
        this.soundPath = soundPath;
    }

    public Boolean getLocal() {
        return isLocal;
    }

    public void setLocal(Boolean local) {
        isLocal = local;
    }

    /**
     * Object.clone copies every field, including the inherited ActiveAndroid row ID, so the copy
     * refers to the same local row as the original. Every field declared here is an immutable
     * String, Long, Integer or Boolean, so changing the copy through its setters leaves the
     * original untouched. Implementing Cloneable keeps Object.clone from throwing, and the
     * covariant return type spares callers a cast.
     */
    @Override
    public MonitorFH clone() throws CloneNotSupportedException {
        return (MonitorFH)super.clone();
    }
}

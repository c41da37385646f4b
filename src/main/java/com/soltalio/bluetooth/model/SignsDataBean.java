/*
 * Carries one vital-sign reading plus the inherited device fields; each kind of reading fills only
 * its own fields and leaves the rest null. All measured values are strings, and the getters and
 * setters do no checks or conversion.
 */
package com.soltalio.bluetooth.model;

/**
 * 一次体征读数（上传体）：血压、血糖、体温、体重、步数或睡眠，type 1 手动 / 2 蓝牙
 */
public class SignsDataBean extends DeviceData {
    private String userId;
    /**
     * An int, so it is 0 when never set, which is neither of the two documented kinds.
     */
    private int type;
    /**
     * BGComm fills this with the meter's save date or, if that is absent, the phone's current time
     * as yyyy-MM-dd HH:mm:ss.
     */
    private String measureDate;
    /**
     * Systolic and diastolic values are separate strings; nothing here checks that high is above
     * low.
     */
    private String bloodPressureHigh;
    private String bloodPressureLow;
    private String pulse;
    /**
     * BGComm sets this from the meter's numeric reading with String.valueOf, so it holds that
     * number's decimal text.
     */
    private String bloodSugar;
    private String timeType;
    private String temp;
    private String weight;
    private String height;
    private String step;
    /**
     * Paired with timeEnd; nothing here checks their format or that the start comes before the
     * end.
     */
    private String timeBegin;
    private String timeEnd;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMeasureDate() {
        return measureDate;
    }

    public void setMeasureDate(String measureDate) {
        this.measureDate = measureDate;
    }

    public String getBloodPressureHigh() {
        return bloodPressureHigh;
    }

    public void setBloodPressureHigh(String bloodPressureHigh) {
        this.bloodPressureHigh = bloodPressureHigh;
    }

    public String getBloodPressureLow() {
        return bloodPressureLow;
    }

    public void setBloodPressureLow(String bloodPressureLow) {
        this.bloodPressureLow = bloodPressureLow;
    }

    public String getPulse() {
        return pulse;
    }

    public void setPulse(String pulse) {
        this.pulse = pulse;
    }

    public String getBloodSugar() {
        return bloodSugar;
    }

    public void setBloodSugar(String bloodSugar) {
        this.bloodSugar = bloodSugar;
    }

    public String getTimeType() {
        return timeType;
    }

    public void setTimeType(String timeType) {
        this.timeType = timeType;
    }

    public String getTemp() {
        return temp;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public String getTimeBegin() {
        return timeBegin;
    }

    public void setTimeBegin(String timeBegin) {
        this.timeBegin = timeBegin;
    }

    public String getTimeEnd() {
        return timeEnd;
    }

    public void setTimeEnd(String timeEnd) {
        this.timeEnd = timeEnd;
    }
}

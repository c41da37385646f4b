/*
 * Patient profile with a getter and setter per field and no checks. Implementing Serializable lets
 * an instance be put into a Bundle or Intent as a Serializable extra.
 */
package com.soltalio.devicehttp.entity.login;

import java.io.Serializable;

/**
 * 病人（用户档案）
 */
public class Patient implements Serializable {
    /**
     * A fixed serialVersionUID keeps earlier serialized copies readable while the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private String mpiId;
    /**
     * An int, so it reads 0 when never set.
     */
    private int state;
    private String homeArea;
    private String mobile;
    private String patientName;
    /**
     * idcard, birthday and patientSex are plain strings with no checks here; CheckIdCard can
     * validate the number and derive sex and birth date from it.
     */
    private String idcard;
    private String birthday;
    private String patientSex;

    public String getMpiId() {
        return mpiId;
    }

    public void setMpiId(String mpiId) {
        this.mpiId = mpiId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getHomeArea() {
        return homeArea;
    }

    public void setHomeArea(String homeArea) {
        this.homeArea = homeArea;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getPatientSex() {
        return patientSex;
    }

    public void setPatientSex(String patientSex) {
        this.patientSex = patientSex;
    }
}

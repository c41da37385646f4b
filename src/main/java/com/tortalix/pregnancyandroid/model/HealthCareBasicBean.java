/*
 * Carries one dictionary entry as three strings with pass-through accessors and no validation.
 */
package com.tortalix.pregnancyandroid.model;

import java.io.Serializable;

/**
 * 保健基础字典的一项（民族、职业、家族史、证件类别……）：界面上显示 name，提交时用 code。
 */
@SuppressWarnings("serial")
public class HealthCareBasicBean implements Serializable {
    /**
     * A String here, unlike the Integer ids used by the other models, so it cannot be compared
     * numerically without parsing.
     */
    private String id;    //字典项ID
    private String code;    //字典代码
    private String name;    //显示名称

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}

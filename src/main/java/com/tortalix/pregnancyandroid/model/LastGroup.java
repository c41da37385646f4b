/*
 * Holds one region entry as a code and a name with pass-through accessors, plus a toString that
 * shows both for logging.
 */
package com.tortalix.pregnancyandroid.model;

import java.io.Serializable;

/**
 * 地区选择的最末一级（如市/区），服务器按 code、name 返回。
 */
@SuppressWarnings("serial")
public class LastGroup implements Serializable {
    private String code;    //地区编码
    private String name;    //地区名称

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

    @Override
    public String toString() {
        // A null field prints as the word null inside the quotes, e.g. code='null', so an unset
        // field can be told apart from an empty one.
        return "LastGroup{code='" + code + "', name='" + name + "'}";
    }
}

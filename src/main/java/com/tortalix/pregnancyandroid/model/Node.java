/*
 * Models one checkable list entry as a mutable Serializable bean whose primitive fields default to
 * 0, 0 and false, and text to null, when a Node is newly constructed.
 */
package com.tortalix.pregnancyandroid.model;

import java.io.Serializable;

/**
 * 复选列表（评价标签）的一项：显示 text，checked 记录是否勾选。
 */
@SuppressWarnings("serial")
public class Node implements Serializable {
    private int id;    //序号，从 1 开始
    private int code;    //标签代码
    private String text;    //显示文字
    /**
     * A primitive boolean, so an entry is unchecked until setChecked(true) is called and can never
     * be null.
     */
    private boolean checked;    //是否勾选

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

}

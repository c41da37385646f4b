/*
 * Holds one agreement's id, title and text as a Serializable bean with plain accessors.
 */
package com.tortalix.pregnancyandroid.model;

import java.io.Serializable;

/**
 * 使用胎心监护前需要用户同意的免责协议。服务器只返回还没同意的协议；content 用 \r 分行。
 */
@SuppressWarnings("serial")
public class UMLicense implements Serializable {
    private Integer id;    //协议ID
    private String title;    //标题
    /**
     * Line breaks arrive as \r characters, so a view that splits or renders lines must treat \r as
     * the separator.
     */
    private String content;    //协议正文

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}

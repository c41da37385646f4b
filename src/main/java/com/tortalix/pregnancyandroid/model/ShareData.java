/*
 * Carries four share strings, title, description, link and image address, as a Serializable bean
 * with plain accessors.
 */
package com.tortalix.pregnancyandroid.model;

import java.io.Serializable;

/**
 * 网页（测评页）交给原生分享的数据：标题、描述、图片，link 是 Base64 编码的分享地址。
 */
@SuppressWarnings("serial")
public class ShareData implements Serializable {
    private String title;    //分享标题
    private String desc;    //分享描述
    /**
     * Stored still encoded: getLink returns the Base64 text, so the sharer must decode it before
     * use, and a null link stays null.
     */
    private String link;    //分享地址（Base64）
    private String imgUrl;    //分享图片地址

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

}

/*
 * Holds one handbook template choice as an id and three display strings, with pass-through
 * accessors and no logic.
 */
package com.tortalix.pregnancyandroid.model;

import java.io.Serializable;

/**
 * 健康手册模板，新建手册时从中选一个；字段与 MCHead 里的模板信息同名。
 */
@SuppressWarnings("serial")
public class MCTemplate implements Serializable {
    /**
     * Boxed, so a template that has not been chosen or was sent without an id reads as null rather
     * than 0.
     */
    private Integer id;    //模板ID
    private String templateName;    //模板名称
    private String templateSummary;    //模板描述
    /**
     * An image address kept as text; nothing here checks that it is a valid address.
     */
    private String templateIconUrl;    //模板图片

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public String getTemplateSummary() {
        return templateSummary;
    }

    public void setTemplateSummary(String templateSummary) {
        this.templateSummary = templateSummary;
    }

    public String getTemplateIconUrl() {
        return templateIconUrl;
    }

    public void setTemplateIconUrl(String templateIconUrl) {
        this.templateIconUrl = templateIconUrl;
    }

}

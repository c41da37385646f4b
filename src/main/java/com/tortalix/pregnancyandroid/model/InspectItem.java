/*
 * Holds one prenatal checkup item with pass-through accessors. The nested InspectWiki class is the
 * element type of the JSON array kept as text in wiki, so getting the article links takes a second
 * parse of that string. The start and end weeks mark the range in which the item applies, and
 * nothing here checks that startWeek is not greater than endWeek.
 */
package com.tortalix.pregnancyandroid.model;

import java.io.Serializable;

/**
 * 一次产检项目（产检计划 PlanBody.originJson 里存的就是它）：孕 startWeek~endWeek 周做，
 * 带重点说明、检查项目、建议，以及相关百科（wiki，InspectWiki 的 JSON 数组串）。
 * alertDate 是用户设的提醒时间 "yyyy-MM-dd HH:mm"，空表示不提醒。
 * 周数是 Integer，比较两个周数要用 equals。
 */
@SuppressWarnings("serial")
public class InspectItem implements Serializable {
    private Integer id;    //主键
    /**
     * Boxed and possibly null; unboxing for range tests such as week >= startWeek throws
     * NullPointerException when it is missing.
     */
    private Integer startWeek;    //开始孕周
    private Integer endWeek;    //结束孕周
    private String important;    //产检重点
    private String items;    //检查项目
    /**
     * Splitting on \r gives one line per piece of advice; text that uses \n instead would stay as
     * a single line.
     */
    private String advice;    //建议（用 \r 分行）
    /**
     * Stored as raw JSON text; turning it into InspectWiki objects is up to the caller.
     */
    private String wiki;    //相关百科，InspectWiki 的 JSON 数组
    /**
     * It must be parsed with a minute-precision pattern before it can be used; nothing here checks
     * its format.
     */
    private String alertDate;    //提醒时间 yyyy-MM-dd HH:mm

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getStartWeek() {
        return startWeek;
    }

    public void setStartWeek(Integer startWeek) {
        this.startWeek = startWeek;
    }

    public Integer getEndWeek() {
        return endWeek;
    }

    public void setEndWeek(Integer endWeek) {
        this.endWeek = endWeek;
    }

    public String getImportant() {
        return important;
    }

    public void setImportant(String important) {
        this.important = important;
    }

    public String getItems() {
        return items;
    }

    public void setItems(String items) {
        this.items = items;
    }

    public String getAdvice() {
        return advice;
    }

    public void setAdvice(String advice) {
        this.advice = advice;
    }

    public String getWiki() {
        return wiki;
    }

    public void setWiki(String wiki) {
        this.wiki = wiki;
    }

    public String getAlertDate() {
        return alertDate;
    }

    public void setAlertDate(String alertDate) {
        this.alertDate = alertDate;
    }

    /**
     * 产检相关的一篇百科：点开用 url 打开，title 作标题。
     */
    public static class InspectWiki implements Serializable {
        /**
         * Because the class is static, a wiki entry can be created and parsed without an enclosing
         * InspectItem.
         */
        private String title;
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}

/*
 * Holds one period record as two boxed ids and two date strings, with pass-through accessors and
 * no parsing or ordering logic of its own.
 */
package com.tortalix.pregnancyandroid.model;

import java.io.Serializable;

/**
 * 一次经期记录。服务器按 start 升序返回整张列表，最后一条是最近的一次。
 * start、end 是 "yyyy-MM-dd" 开头的日期串（可能带时间），调用方截取前 10 位；
 * 还没点“结束”的经期 end 为空。
 */
@SuppressWarnings("serial")
public class GravidaMenstrual implements Serializable {
    /**
     * Boxed, so an id the server did not send reads as null rather than 0.
     */
    private Integer id;    //记录ID
    private Integer gravidaID;    //孕妇ID
    /**
     * Nothing here trims or parses the value, so any trailing time part survives until a caller
     * cuts it.
     */
    private String start;    //经期开始日期
    private String end;    //经期结束日期，未结束为空

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getGravidaID() {
        return gravidaID;
    }

    public void setGravidaID(Integer gravidaID) {
        this.gravidaID = gravidaID;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

}

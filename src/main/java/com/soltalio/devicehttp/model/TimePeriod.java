/*
 * Plain holder of three Strings with getters and setters; only the id has a starting value.
 */
package com.soltalio.devicehttp.model;

/**
 * 血糖测量时段：编号(R.array.time_period 的下标)、名称与时刻
 */
public class TimePeriod {
    /**
     * Starts as "0", so an instance whose id was never set still points at index 0.
     */
    private String id = "0";
    private String period;
    private String time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}

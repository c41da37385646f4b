/*
 * Serializable bean with a getter and setter for each of its dzbm, id, dzmc and level fields, all
 * stored as Strings.
 */
package com.tortalix.pregnancyandroid.model;

import java.io.Serializable;

public class CheckCitySecondInfo implements Serializable {
    /**
     * Unlike Area, id and level are Strings here, so numeric comparison or sorting needs an
     * explicit parse first.
     */
    private String dzbm;
    private String id;
    private String dzmc;
    private String level;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDzmc() {
        return dzmc;
    }

    public void setDzmc(String dzmc) {
        this.dzmc = dzmc;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getDzbm() {
        return dzbm;
    }

    public void setDzbm(String dzbm) {
        this.dzbm = dzbm;
    }
}

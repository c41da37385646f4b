/*
 * Plain serializable record holding one area's id, dzbm, dzmc and level as public fields.
 */
package com.tortalix.pregnancyandroid.model;

import java.io.Serializable;

public class Area implements Serializable {
    public Long id;
    public String dzbm;
    public String dzmc;
    public Integer level;
}

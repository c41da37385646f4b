/*
 * Plain serializable record that links a name and ID number to a sample ID and a report location.
 */
package com.tortalix.pregnancyandroid.model;

import java.io.Serializable;

/**
 * 耳聋报告
 */
public class DeafReport implements Serializable {
    public String name;
    public String IDNum;
    public String sampleId;
    public String reportDir;
}

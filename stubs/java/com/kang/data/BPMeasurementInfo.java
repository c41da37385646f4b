/*
 * Stand-in for the Kangkang blood pressure BLE SDK (com.kang), which no registry serves.
 * One finished measurement: systolic and diastolic pressure in mmHg and pulse per minute.
 */
package com.kang.data;

public class BPMeasurementInfo {
    private final int sbpValue;
    private final int dbpValue;
    private final int pulseValue;

    public BPMeasurementInfo(int sbpValue, int dbpValue, int pulseValue) {
        this.sbpValue = sbpValue;
        this.dbpValue = dbpValue;
        this.pulseValue = pulseValue;
    }

    public int getSbpValue() {
        return sbpValue;
    }

    public int getDbpValue() {
        return dbpValue;
    }

    public int getPulseValue() {
        return pulseValue;
    }

    @Override
    public String toString() {
        return "BPMeasurementInfo{sbp=" + sbpValue + ", dbp=" + dbpValue + ", pulse=" + pulseValue + "}";
    }
}

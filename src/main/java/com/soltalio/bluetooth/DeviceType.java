package com.soltalio.bluetooth;

/**
 * Reordering constants changes ordinal() for any code relying on it.
 */
public enum DeviceType {

    SUGAR,//血糖仪
    PRESSURE,//血压计
    TEMP,//体温枪
    SLEEP,//睡眠仪
    STEP,//计步器
    WEIGHT//体脂称
}

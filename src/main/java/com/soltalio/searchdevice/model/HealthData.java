/*
 * Plain holder for one displayable reading: an int drawable resource for the icon, an int type,
 * and the value and unit as strings.
 */
package com.soltalio.searchdevice.model;

/**
 * 一条可显示的体征值：图标、类型、数值与单位
 */
public class HealthData {
    /**
     * An int resource id, so the icon is packaged with the app rather than downloaded.
     */
    private int drawableRes;
    private int type;
    private String value;
    private String unit;

    public int getDrawableRes() {
        return drawableRes;
    }

    public void setDrawableRes(int drawableRes) {
        this.drawableRes = drawableRes;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}

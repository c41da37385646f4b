/*
 * Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves.
 * The options the app sets on a LocationClient. Of these, only the address switch changes the
 * stand-in's fix (setIsNeedAddress(true) or setAddrType("all") asks for the address parts);
 * the coordinate type is copied onto the fix; the rest are kept for inspection only.
 */
package com.baidu.location;

public class LocationClientOption {
    public static final int GpsFirst = 1;
    public static final int NetWorkFirst = 2;

    public enum LocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }

    private LocationMode locationMode = LocationMode.Hight_Accuracy;
    private String coorType = "gcj02";
    private boolean needAddress;
    private String addrType = "noaddr";
    private int priority = NetWorkFirst;
    private String prodName;
    private boolean cacheDisabled;
    private boolean openGps;

    public LocationClientOption() {
    }

    public LocationClientOption(LocationClientOption other) {
        this.locationMode = other.locationMode;
        this.coorType = other.coorType;
        this.needAddress = other.needAddress;
        this.addrType = other.addrType;
        this.priority = other.priority;
        this.prodName = other.prodName;
        this.cacheDisabled = other.cacheDisabled;
        this.openGps = other.openGps;
    }

    public void setLocationMode(LocationMode mode) {
        this.locationMode = mode;
    }

    public LocationMode getLocationMode() {
        return locationMode;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public String getCoorType() {
        return coorType;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        this.addrType = needAddress ? "all" : "noaddr";
    }

    /** "all" asks for the address, like setIsNeedAddress(true). */
    public void setAddrType(String addrType) {
        this.addrType = addrType;
        this.needAddress = "all".equals(addrType);
    }

    public String getAddrType() {
        return addrType;
    }

    public boolean isNeedAddress() {
        return needAddress;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public String getProdName() {
        return prodName;
    }

    public void disableCache(boolean disable) {
        this.cacheDisabled = disable;
    }

    public boolean isCacheDisabled() {
        return cacheDisabled;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public boolean isOpenGps() {
        return openGps;
    }
}

/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves.
 * Only the location-layer mode enum, which the app keeps in a field.
 */
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
    public enum LocationMode {
        NORMAL, FOLLOWING, COMPASS
    }

    public final LocationMode locationMode;

    public MyLocationConfiguration(LocationMode mode) {
        this.locationMode = mode == null ? LocationMode.NORMAL : mode;
    }
}

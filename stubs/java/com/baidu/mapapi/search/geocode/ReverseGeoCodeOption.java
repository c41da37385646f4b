/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves.
 * The point to look up around.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class ReverseGeoCodeOption {
    LatLng location;

    public ReverseGeoCodeOption location(LatLng location) {
        this.location = location;
        return this;
    }
}

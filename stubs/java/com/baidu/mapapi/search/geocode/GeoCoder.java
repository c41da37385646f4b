/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves.
 * There is no map service behind it. reverseGeoCode answers from the system property
 * "baidu.poi": entries separated by ';', each "name,address,latitude,longitude" (the address may
 * itself hold commas; the last two fields are the coordinates). The result holds the entries
 * within RADIUS_M metres of the asked point, nearest first; with the property unset, or nothing
 * near, the result is RESULT_NOT_FOUND with an empty list. The result is delivered to the
 * listener on the main looper.
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GeoCoder {
    private static final String TAG = "GeoCoder";
    /** System property with the known places. */
    public static final String PROPERTY = "baidu.poi";
    /** How far from the asked point a place may be, as the SDK's reverse geocode (1 km). */
    public static final double RADIUS_M = 1000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /** Returns false when the request cannot be sent (no point, or the coder is destroyed). */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (destroyed || option == null || option.location == null) {
            return false;
        }
        final LatLng point = option.location;
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult(point, placesNear(point));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        mainHandler.removeCallbacksAndMessages(null);
    }

    private static List<PoiInfo> placesNear(final LatLng point) {
        List<PoiInfo> places = new ArrayList<PoiInfo>();
        String value = System.getProperty(PROPERTY);
        if (value == null) {
            return places;
        }
        for (String entry : value.split(";")) {
            if (entry.trim().length() == 0) {
                continue;
            }
            String[] parts = entry.split(",");
            if (parts.length < 4) {
                Log.w(TAG, PROPERTY + " entry is not \"name,address,lat,lng\": " + entry);
                continue;
            }
            PoiInfo poi = new PoiInfo();
            try {
                double lat = Double.parseDouble(parts[parts.length - 2].trim());
                double lng = Double.parseDouble(parts[parts.length - 1].trim());
                poi.location = new LatLng(lat, lng);
            } catch (NumberFormatException e) {
                Log.w(TAG, PROPERTY + " entry has bad coordinates: " + entry);
                continue;
            }
            poi.name = parts[0].trim();
            StringBuilder address = new StringBuilder();
            for (int i = 1; i < parts.length - 2; i++) {
                if (i > 1) {
                    address.append(',');
                }
                address.append(parts[i]);
            }
            poi.address = address.toString().trim();
            if (DistanceUtil.getDistance(point, poi.location) <= RADIUS_M) {
                places.add(poi);
            }
        }
        Collections.sort(places, new Comparator<PoiInfo>() {
            @Override
            public int compare(PoiInfo a, PoiInfo b) {
                return Double.compare(DistanceUtil.getDistance(point, a.location),
                        DistanceUtil.getDistance(point, b.location));
            }
        });
        return places;
    }
}

/*
 * Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves.
 * There is no positioning service behind it: the fix comes from the system property
 * "baidu.location", read on every start(), in the form
 *     longitude,latitude,province,city,address
 * (the address is everything after the fourth comma; empty parts read as null). Such a fix has
 * loc type 161 (network location). Without the property, or when it cannot be read, the fix has
 * loc type 62 (no fix), zero coordinates and no address.
 * start() delivers one fix to every registered listener on the main looper (posted, never
 * inline); start() on a started client and stop() before delivery deliver nothing more.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {
    private static final String TAG = "LocationClient";
    /** System property holding "longitude,latitude,province,city,address". */
    public static final String PROPERTY = "baidu.location";

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = readFix(option);
            for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                listener.onReceiveLocation(new BDLocation(location));
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context;
    }

    public LocationClient(Context context, LocationClientOption option) {
        this(context);
        setLocOption(option);
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option == null ? new LocationClientOption() : new LocationClientOption(option);
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        mainHandler.post(deliver);
    }

    public void stop() {
        started = false;
        mainHandler.removeCallbacks(deliver);
    }

    public boolean isStarted() {
        return started;
    }

    /** Builds the fix from the "baidu.location" property, shaped by the client's options. */
    static BDLocation readFix(LocationClientOption option) {
        BDLocation location = new BDLocation();
        location.setCoorType(option.getCoorType());
        location.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        String value = System.getProperty(PROPERTY);
        if (value == null || value.trim().length() == 0) {
            location.setLocType(BDLocation.TypeCriteriaException);
            return location;
        }
        String[] parts = value.split(",", 5);
        try {
            double longitude = Double.parseDouble(parts[0].trim());
            double latitude = Double.parseDouble(parts[1].trim());
            location.setLongitude(longitude);
            location.setLatitude(latitude);
            location.setLocType(BDLocation.TypeNetWorkLocation);
        } catch (RuntimeException e) {
            Log.w(TAG, PROPERTY + " is not \"longitude,latitude,province,city,address\": " + value);
            location.setLocType(BDLocation.TypeCriteriaException);
            return location;
        }
        if (option.isNeedAddress()) {
            location.setAddress(part(parts, 2), part(parts, 3), null, null, null, part(parts, 4));
        }
        return location;
    }

    private static String part(String[] parts, int index) {
        if (index >= parts.length) {
            return null;
        }
        String s = parts[index].trim();
        return s.length() == 0 ? null : s;
    }
}

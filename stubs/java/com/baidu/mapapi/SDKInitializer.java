/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves.
 * initialize(Context) only records the application context; nothing in the stand-in needs a key
 * or a native library.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context appContext;

    private SDKInitializer() {
    }

    public static synchronized void initialize(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context can not be null");
        }
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized boolean isInitialized() {
        return appContext != null;
    }

    public static synchronized Context getContext() {
        return appContext;
    }
}

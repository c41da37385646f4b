package com.tortalix.pregnancyandroid;

import com.tortalix.pregnancyandroid.common.Product;

/**
 * What the Android build generates for this app; PRODUCT picks the server the app talks to.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.tortalix.pregnancyandroid";
    public static final Product PRODUCT = Product.YoyubRelease;
}

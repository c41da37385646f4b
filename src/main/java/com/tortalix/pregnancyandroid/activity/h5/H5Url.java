/*
 * Holds the base address of the app's web pages as a single constant.
 */
package com.tortalix.pregnancyandroid.activity.h5;

public interface H5Url {

    String URL = "http://203.0.113.10:19810/ylb_app_h5";

}

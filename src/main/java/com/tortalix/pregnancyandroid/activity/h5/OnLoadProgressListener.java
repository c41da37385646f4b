package com.tortalix.pregnancyandroid.activity.h5;

/**
 * H5页面加载进度监听
 */
public interface OnLoadProgressListener {

    /**
     * @param newProgress 0-100
     */
    void onProgressChange(int newProgress);
}

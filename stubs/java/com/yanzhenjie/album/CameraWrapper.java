/*
 * Stand-in for the album photo-picker library 1.x (com.yanzhenjie:album), whose served versions
 * (2.x) have another API: the builder returned by Album.camera(Activity). start() opens
 * CameraActivity for a result.
 */
package com.yanzhenjie.album;

import android.app.Activity;
import android.content.Intent;

public class CameraWrapper {

    private final Activity activity;
    private int requestCode;

    CameraWrapper(Activity activity) {
        this.activity = activity;
    }

    public CameraWrapper requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public void start() {
        activity.startActivityForResult(new Intent(activity, CameraActivity.class), requestCode);
    }
}

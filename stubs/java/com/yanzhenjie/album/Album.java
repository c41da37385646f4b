/*
 * Stand-in for the album photo-picker library 1.x (com.yanzhenjie:album), whose served versions
 * (2.x) have another API. Only the members the app calls: Album.album(Activity) opens the picker
 * (AlbumActivity), Album.camera(Activity) the camera (CameraActivity, which has no camera and
 * returns no photo), and Album.parseResult(Intent) reads the chosen paths from the result.
 */
package com.yanzhenjie.album;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

public final class Album {

    static final String KEY_INPUT_TOOLBAR_COLOR = "KEY_INPUT_TOOLBAR_COLOR";
    static final String KEY_INPUT_STATUS_COLOR = "KEY_INPUT_STATUS_COLOR";
    static final String KEY_INPUT_NAVIGATION_COLOR = "KEY_INPUT_NAVIGATION_COLOR";
    static final String KEY_INPUT_TITLE = "KEY_INPUT_TITLE";
    static final String KEY_INPUT_LIMIT_COUNT = "KEY_INPUT_LIMIT_COUNT";
    static final String KEY_INPUT_COLUMN_COUNT = "KEY_INPUT_COLUMN_COUNT";
    static final String KEY_INPUT_ALLOW_CAMERA = "KEY_INPUT_ALLOW_CAMERA";
    static final String KEY_INPUT_CHECKED_LIST = "KEY_INPUT_CHECKED_LIST";

    /** 结果 Intent 里选中图片路径列表的键（ArrayList&lt;String&gt;）。 */
    public static final String KEY_OUTPUT_IMAGE_PATH_LIST = "KEY_OUTPUT_IMAGE_PATH_LIST";

    private Album() {
    }

    /** 打开相册选图。 */
    public static AlbumWrapper album(Activity activity) {
        return new AlbumWrapper(activity);
    }

    /** 打开相机拍照。 */
    public static CameraWrapper camera(Activity activity) {
        return new CameraWrapper(activity);
    }

    /**
     * 解析相册/相机返回的图片路径。data 为空或没有路径时返回空列表。
     */
    public static ArrayList<String> parseResult(Intent data) {
        ArrayList<String> paths = null;
        if (data != null) {
            paths = data.getStringArrayListExtra(KEY_OUTPUT_IMAGE_PATH_LIST);
        }
        return paths == null ? new ArrayList<String>() : paths;
    }
}

/*
 * Stand-in for the album photo-picker library 1.x (com.yanzhenjie:album), whose served versions
 * (2.x) have another API: the builder returned by Album.album(Activity). start(...) opens
 * AlbumActivity for a result; the chosen paths come back through Album.parseResult(Intent).
 */
package com.yanzhenjie.album;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

public class AlbumWrapper {

    private final Activity activity;
    private final Intent intent;
    private int requestCode;

    AlbumWrapper(Activity activity) {
        this.activity = activity;
        this.intent = new Intent(activity, AlbumActivity.class);
    }

    public AlbumWrapper toolBarColor(int color) {
        intent.putExtra(Album.KEY_INPUT_TOOLBAR_COLOR, color);
        return this;
    }

    public AlbumWrapper statusBarColor(int color) {
        intent.putExtra(Album.KEY_INPUT_STATUS_COLOR, color);
        return this;
    }

    public AlbumWrapper navigationBarColor(int color) {
        intent.putExtra(Album.KEY_INPUT_NAVIGATION_COLOR, color);
        return this;
    }

    public AlbumWrapper title(String title) {
        intent.putExtra(Album.KEY_INPUT_TITLE, title);
        return this;
    }

    /** 最多可选几张。 */
    public AlbumWrapper selectCount(int count) {
        intent.putExtra(Album.KEY_INPUT_LIMIT_COUNT, count);
        return this;
    }

    /** 图片列表的列数。 */
    public AlbumWrapper columnCount(int count) {
        intent.putExtra(Album.KEY_INPUT_COLUMN_COUNT, count);
        return this;
    }

    /** 相册里是否提供拍照入口。 */
    public AlbumWrapper camera(boolean hasCamera) {
        intent.putExtra(Album.KEY_INPUT_ALLOW_CAMERA, hasCamera);
        return this;
    }

    /** 打开时已勾选的图片；返回的结果是勾选后的完整列表。 */
    public AlbumWrapper checkedList(ArrayList<String> pathList) {
        intent.putStringArrayListExtra(Album.KEY_INPUT_CHECKED_LIST, pathList);
        return this;
    }

    public AlbumWrapper requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public void start() {
        activity.startActivityForResult(intent, requestCode);
    }

    public void start(int requestCode) {
        requestCode(requestCode);
        start();
    }
}

/*
 * Holds a height upload as three Strings; the height is text rather than a number, so its format
 * and unit depend on whoever sets it.
 */
package com.soltalio.devicehttp.parse;

/**
 * 上传身高的请求体 {appId, userId, height}
 */
public class SaveHeightParse {
    private String appId;
    private String userId;
    private String height;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }
}

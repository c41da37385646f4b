/* Stand-in for the old Alibaba OSS Android SDK (com.alibaba.sdk.android.oss), which no registry serves.
 * An upload sends the bytes with PUT http://oss.example/<object key> to the backend stand-in's object storage
 * (stubs/server/stubserver/FileRoutes), which serves them back from the apps' public file addresses. */
package com.alibaba.sdk.android.oss.callback;

import com.alibaba.sdk.android.oss.model.OSSException;

/** 上传结果回调，在后台线程调用 */
public interface SaveCallback {

    void onSuccess(String objectKey);

    void onProgress(String objectKey, int byteCount, int totalSize);

    void onFailure(String objectKey, OSSException ossException);
}

/* Stand-in for the old Alibaba OSS Android SDK (com.alibaba.sdk.android.oss), which no registry serves.
 * An upload sends the bytes with PUT http://oss.example/<object key> to the backend stand-in's object storage
 * (stubs/server/stubserver/FileRoutes), which serves them back from the apps' public file addresses. */
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.storage.OSSBucket;
import com.alibaba.sdk.android.oss.storage.OSSData;

public interface OSSService {

    void setApplicationContext(Context context);

    OSSBucket getOssBucket(String bucketName);

    OSSData getOssData(OSSBucket bucket, String objectKey);
}

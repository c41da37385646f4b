/* Stand-in for the old Alibaba OSS Android SDK (com.alibaba.sdk.android.oss), which no registry serves.
 * Nothing goes over the network: an upload writes the bytes to <app files dir>/oss/<bucket>/<object key>. */
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.storage.OSSBucket;
import com.alibaba.sdk.android.oss.storage.OSSData;

public interface OSSService {

    /** 上传文件写到该 Context 的 files 目录下 */
    void setApplicationContext(Context context);

    OSSBucket getOssBucket(String bucketName);

    OSSData getOssData(OSSBucket bucket, String objectKey);
}

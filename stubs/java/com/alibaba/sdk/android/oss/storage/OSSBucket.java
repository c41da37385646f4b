/* Stand-in for the old Alibaba OSS Android SDK (com.alibaba.sdk.android.oss), which no registry serves.
 * An upload sends the bytes with PUT http://oss.example/<object key> to the backend stand-in's object storage
 * (stubs/server/stubserver/FileRoutes), which serves them back from the apps' public file addresses. */
package com.alibaba.sdk.android.oss.storage;

import com.alibaba.sdk.android.oss.OSSService;

public class OSSBucket {

    private final String bucketName;
    private final OSSService service;

    public OSSBucket(String bucketName, OSSService service) {
        this.bucketName = bucketName;
        this.service = service;
    }

    public String getBucketName() {
        return bucketName;
    }

    public OSSService getService() {
        return service;
    }
}

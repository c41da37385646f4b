/* Stand-in for the old Alibaba OSS Android SDK (com.alibaba.sdk.android.oss), which no registry serves.
 * Nothing goes over the network: an upload writes the bytes to <app files dir>/oss/<bucket>/<object key>. */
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

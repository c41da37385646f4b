/* Stand-in for the old Alibaba OSS Android SDK (com.alibaba.sdk.android.oss), which no registry serves.
 * An upload sends the bytes with PUT http://oss.example/<object key> to the backend stand-in's object storage
 * (stubs/server/stubserver/FileRoutes), which serves them back from the apps' public file addresses. */
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.storage.OSSBucket;
import com.alibaba.sdk.android.oss.storage.OSSData;

public final class OSSServiceProvider {

    /** Where objects are uploaded: the object storage's address, mapped to the stand-in by the hosts file. */
    public static final String ENDPOINT = "http://oss.example/";

    private static OSSService service;

    private OSSServiceProvider() {
    }

    public static synchronized OSSService getService() {
        if (service == null) {
            service = new RemoteService();
        }
        return service;
    }

    private static final class RemoteService implements OSSService {

        @Override
        public void setApplicationContext(Context context) {
        }

        @Override
        public OSSBucket getOssBucket(String bucketName) {
            return new OSSBucket(bucketName, this);
        }

        @Override
        public OSSData getOssData(OSSBucket bucket, String objectKey) {
            return new OSSData(bucket, objectKey);
        }
    }
}

/* Stand-in for the old Alibaba OSS Android SDK (com.alibaba.sdk.android.oss), which no registry serves.
 * Nothing goes over the network: an upload writes the bytes to <app files dir>/oss/<bucket>/<object key>. */
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.storage.OSSBucket;
import com.alibaba.sdk.android.oss.storage.OSSData;

import java.io.File;

public final class OSSServiceProvider {

    private static OSSService service;

    private OSSServiceProvider() {
    }

    public static synchronized OSSService getService() {
        if (service == null) {
            service = new LocalService();
        }
        return service;
    }

    private static final class LocalService implements OSSService {

        private volatile Context context;

        @Override
        public void setApplicationContext(Context context) {
            Context app = context.getApplicationContext();
            this.context = app != null ? app : context;
        }

        @Override
        public OSSBucket getOssBucket(String bucketName) {
            return new OSSBucket(bucketName, this);
        }

        @Override
        public OSSData getOssData(OSSBucket bucket, String objectKey) {
            return new OSSData(bucket, objectKey);
        }

        File rootDir() {
            Context c = context;
            return c == null ? null : new File(c.getFilesDir(), "oss");
        }
    }

    /** 桶在本地的目录；未调用 setApplicationContext 时为 null */
    static File bucketDir(OSSBucket bucket) {
        OSSService s = bucket.getService();
        if (!(s instanceof LocalService)) {
            return null;
        }
        File root = ((LocalService) s).rootDir();
        return root == null ? null : new File(root, bucket.getBucketName());
    }

    public static File getLocalFile(OSSBucket bucket, String objectKey) {
        File dir = bucketDir(bucket);
        return dir == null ? null : new File(dir, objectKey);
    }
}

/* Stand-in for the old Alibaba OSS Android SDK (com.alibaba.sdk.android.oss), which no registry serves.
 * Nothing goes over the network: an upload writes the bytes to <app files dir>/oss/<bucket>/<object key>. */
package com.alibaba.sdk.android.oss.storage;

import com.alibaba.sdk.android.oss.OSSServiceProvider;
import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class OSSData {

    private static final int CHUNK = 64 * 1024;

    private final OSSBucket bucket;
    private final String objectKey;
    private byte[] data;
    private String contentType;

    public OSSData(OSSBucket bucket, String objectKey) {
        this.bucket = bucket;
        this.objectKey = objectKey;
    }

    public void setData(byte[] data, String contentType) {
        this.data = data;
        this.contentType = contentType;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public String getContentType() {
        return contentType;
    }

    /** 同步上传：写入本地文件，失败抛 OSSException */
    public void upload() throws OSSException {
        write(null);
    }

    /** 在后台线程上传，结果经回调返回 */
    public void uploadInBackground(final SaveCallback callback) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    write(callback);
                } catch (OSSException e) {
                    callback.onFailure(objectKey, e);
                    return;
                }
                callback.onSuccess(objectKey);
            }
        }, "oss-upload");
        t.start();
    }

    private void write(SaveCallback callback) throws OSSException {
        String bucketName = bucket == null ? null : bucket.getBucketName();
        if (data == null) {
            throw new OSSException(bucketName, objectKey, new IllegalStateException("no data set for " + objectKey));
        }
        if (objectKey == null || objectKey.length() == 0 || objectKey.startsWith("/") || objectKey.contains("..")) {
            throw new OSSException(bucketName, objectKey, new IllegalArgumentException("bad object key: " + objectKey));
        }
        File file = bucket == null ? null : OSSServiceProvider.getLocalFile(bucket, objectKey);
        if (file == null) {
            throw new OSSException(bucketName, objectKey,
                    new IllegalStateException("OSSService.setApplicationContext was not called"));
        }
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new OSSException(bucketName, objectKey, new IOException("cannot create " + dir));
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            int total = data.length;
            int done = 0;
            while (done < total) {
                int n = Math.min(CHUNK, total - done);
                out.write(data, done, n);
                done += n;
                if (callback != null) {
                    callback.onProgress(objectKey, done, total);
                }
            }
        } catch (IOException e) {
            file.delete();
            throw new OSSException(bucketName, objectKey, e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}

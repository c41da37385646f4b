/* Stand-in for the old Alibaba OSS Android SDK (com.alibaba.sdk.android.oss), which no registry serves.
 * An upload sends the bytes with PUT http://oss.example/<object key> to the backend stand-in's object storage
 * (stubs/server/stubserver/FileRoutes), which serves them back from the apps' public file addresses. */
package com.alibaba.sdk.android.oss.storage;

import com.alibaba.sdk.android.oss.OSSServiceProvider;
import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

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

    /** 同步上传，失败抛 OSSException */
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
        HttpURLConnection con = null;
        try {
            // The request carries no signature or credentials and leaves the bucket name out of
            // the address, while the real SDK signs each request and sends it to the bucket's own
            // host.
            con = (HttpURLConnection) new URL(OSSServiceProvider.ENDPOINT + objectKey).openConnection();
            con.setRequestMethod("PUT");
            con.setDoOutput(true);
            con.setFixedLengthStreamingMode(data.length);
            if (contentType != null) {
                con.setRequestProperty("Content-Type", contentType);
            }
            OutputStream out = con.getOutputStream();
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
            out.close();
            if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("upload of " + objectKey + " answered " + con.getResponseCode());
            }
        } catch (IOException e) {
            throw new OSSException(bucketName, objectKey, e);
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }
    }
}

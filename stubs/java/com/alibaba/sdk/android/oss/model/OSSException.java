/* Stand-in for the old Alibaba OSS Android SDK (com.alibaba.sdk.android.oss), which no registry serves.
 * An upload sends the bytes with PUT http://oss.example/<object key> to the backend stand-in's object storage
 * (stubs/server/stubserver/FileRoutes), which serves them back from the apps' public file addresses. */
package com.alibaba.sdk.android.oss.model;

public class OSSException extends Exception {

    public enum ExceptionType {
        LOCAL_EXCEPTION, OSS_EXCEPTION
    }

    private final String bucketName;
    private final String objectKey;
    private final Exception localException;

    public OSSException(String bucketName, String objectKey, Exception localException) {
        super(localException == null ? null : localException.getMessage(), localException);
        this.bucketName = bucketName;
        this.objectKey = objectKey;
        this.localException = localException;
    }

    /** 替身只报本地（连接、读写）异常 */
    public ExceptionType getExceptionType() {
        return ExceptionType.LOCAL_EXCEPTION;
    }

    public Exception getException() {
        return localException;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getObjectKey() {
        return objectKey;
    }

    @Override
    public String toString() {
        return "OSSException[bucket=" + bucketName + ", objectKey=" + objectKey + ", type=LOCAL_EXCEPTION, cause="
                + localException + "]";
    }
}

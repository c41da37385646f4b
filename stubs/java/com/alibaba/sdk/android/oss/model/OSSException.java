/* Stand-in for the old Alibaba OSS Android SDK (com.alibaba.sdk.android.oss), which no registry serves.
 * Nothing goes over the network: an upload writes the bytes to <app files dir>/oss/<bucket>/<object key>. */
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

    /** 本地替身不连服务器，所有异常都是本地异常 */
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

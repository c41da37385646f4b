/*
 * Stand-in for the Easemob chat SDK (com.easemob), which no registry serves.
 * Result of an asynchronous chat call; called on the SDK's worker thread, never on the UI thread.
 */
package com.easemob;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}

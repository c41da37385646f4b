/*
 * Receives an asynchronous request's outcome as either its data or an error text.
 */
package com.tortalix.pregnancyandroid.http;

/**
 * 异步回调
 */
public interface Callback {

  void onSuccess(String data);

  void onError(String err);
}

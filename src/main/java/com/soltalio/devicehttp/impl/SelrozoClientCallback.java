/*
 * Outcome callback handed to every device and user-data request: a result object, a failure code
 * or an exception.
 */
package com.soltalio.devicehttp.impl;

/**
 * @Description: 接口回调
 */
public interface SelrozoClientCallback {

    public void onSuccess(Object obj);

    public void onFailure(String reqCode);

    public void onError(Exception e);
}

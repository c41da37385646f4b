/*
 * Callback reporting an operation's failure (code and message) or its success (response object).
 */
package com.tortalix.pregnancyandroid.common;

public interface HandingBusiness {
    void onHandingFail(String errorCode, String errorMessage);

    void onHandingSuccess(Object responseObject);
}

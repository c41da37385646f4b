/*
 * Receives a scan's outcome: the ZXing Result with extras, or an exception.
 */
package com.tortalix.scanner.zxing;

import android.os.Bundle;

import com.google.zxing.Result;

public interface ScanListener {
    public void scanResult(Result result, Bundle extras);
    public void scanError(Exception e);
}

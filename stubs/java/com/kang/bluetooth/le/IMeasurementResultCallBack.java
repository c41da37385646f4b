/*
 * Stand-in for the Kangkang blood pressure BLE SDK (com.kang), which no registry serves.
 * Receives a finished measurement, on the SDK's worker thread.
 */
package com.kang.bluetooth.le;

import com.kang.data.BPMeasurementInfo;

public interface IMeasurementResultCallBack {
    void OnDataAvailable(BPMeasurementInfo info);
}

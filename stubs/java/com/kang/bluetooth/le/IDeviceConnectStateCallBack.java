/*
 * Stand-in for the Kangkang blood pressure BLE SDK (com.kang), which no registry serves.
 * Receives the connection state of the monitor, on the SDK's worker thread. The state values
 * are the stand-in's own (the same numbers as android.bluetooth.BluetoothProfile's).
 */
package com.kang.bluetooth.le;

public interface IDeviceConnectStateCallBack {
    int STATE_DISCONNECTED = 0;
    int STATE_CONNECTING = 1;
    int STATE_CONNECTED = 2;

    void onConnectStateChange(int state);
}

/*
 * Sets up a BTMeasure session as soon as it is constructed. start creates a BTMeasure for the
 * stored context and, only when initialize returns true, registers two callbacks that log each
 * BPMeasurementInfo and each connection-state code. Results only reach the log.
 */
package com.soltalio.bluetooth.model;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.kang.bluetooth.le.BTMeasure;
import com.kang.bluetooth.le.IDeviceConnectStateCallBack;
import com.kang.bluetooth.le.IMeasurementResultCallBack;
import com.kang.data.BPMeasurementInfo;

public class KKComm {
    private static final String TAG = "KKComm";

    private Context context;
    private Handler handler;

    public KKComm(Context context, Handler handler){
        this.context = context;
        this.handler = handler;
        // The callback fields below are initialized before this constructor body runs, so start
        // already sees them as non-null even though they are declared later.
        start();
    }

    /**
     * 测量数据返回回调
     */
    private IMeasurementResultCallBack mMeasurementResultCallBack = new IMeasurementResultCallBack() {
        @Override
        public void OnDataAvailable(BPMeasurementInfo BPMeasurementInfo) {
            Log.d(TAG, BPMeasurementInfo.toString());
        }
    };

    private IDeviceConnectStateCallBack mDeviceConnectStateCallBack = new IDeviceConnectStateCallBack() {
        @Override
        public void onConnectStateChange(int paramInt) {
            Log.d(TAG, "连接状态发生变化" + paramInt);
        }
    };

    public void start(){
        BTMeasure btm = new BTMeasure(context);
        if (btm.initialize()) {
            btm.setMeasurementResultCallBack(mMeasurementResultCallBack);
            btm.setDeviceConnectStatusCallBack(mDeviceConnectStateCallBack);
        }
    }

}

/*
 * Finds classic Bluetooth devices and starts per-type readers, reporting everything through one
 * Handler shared with the receiver and every reader. init comes first: it registers a
 * BluetoothBroadCast for device-found and discovery-finished broadcasts, then posts the adapter
 * state. startDiscovery restarts a scan, cancelDiscovery stops it and unregisters the receiver,
 * and getDataByDeviceId runs a reader for a chosen device on its own thread.
 */
package com.soltalio.bluetooth.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.Log;

import com.soltalio.bluetooth.broadcastreceiver.BluetoothBroadCast;
import com.soltalio.bluetooth.model.BGComm;
import com.soltalio.bluetooth.model.NIBPComm;
import com.soltalio.bluetooth.model.TEMPComm;
import com.soltalio.bluetooth.model.WTComm;

public class StartBluetoothManager {

    private Context context;
    private BluetoothAdapter bluetoothAdapter;   //获取蓝牙适配器
    private Handler handler;   //获取Handle
    private BluetoothBroadCast bluetoothBroadCast;    //接收搜索结果的广播

    public StartBluetoothManager(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        // getDefaultAdapter returns null on hardware without Bluetooth, which blueTooth reports as
        // message 101 and which startDiscovery and cancelDiscovery skip.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * 初始化并注册广播
     */
    public void init(String onDevice) {
        bluetoothBroadCast = new BluetoothBroadCast(onDevice, handler);
        //注册广播信息，将搜索到的信息传递到bluetoothBroadCast中
        IntentFilter intent = new IntentFilter();
        intent.addAction(BluetoothDevice.ACTION_FOUND);
        intent.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        this.context.registerReceiver(bluetoothBroadCast, intent);
        blueTooth();
    }

    /**
     * 判断是否支持蓝牙

     */
    public void blueTooth() {
        if (bluetoothAdapter == null) {
            //不支持蓝牙
            handler.sendEmptyMessage(101);
        } else if (bluetoothAdapter.isEnabled()) {
            //支持蓝牙且蓝牙已经打开
            handler.sendEmptyMessage(102);
        } else {
            //支持蓝牙但并没有打开蓝牙
            handler.sendEmptyMessage(103);
        }
    }

    /**
     * 重新开始搜索设备
     */
    public void startDiscovery() {
        if (bluetoothAdapter != null) {
            // Cancelling first makes a call during a running scan start over instead of leaving
            // the old scan in place.
            bluetoothAdapter.cancelDiscovery();
            bluetoothAdapter.startDiscovery();
        }
    }

    /**
     * 关闭蓝牙的扫描以及解绑蓝牙广播
     */
    public void cancelDiscovery() {
        if (bluetoothBroadCast != null) {
            context.unregisterReceiver(bluetoothBroadCast);
            // Clearing the field makes a second call skip unregisterReceiver, which throws
            // IllegalArgumentException for a receiver that is not registered.
            bluetoothBroadCast = null;
        }
        if (bluetoothAdapter != null) {
            bluetoothAdapter.cancelDiscovery();
        }
    }

    /**
     * 根据类型获取数据
     * @param device
     * @param deviceCode
     */
    public void getDataByDeviceId(BluetoothDevice device, String deviceCode) {
        // Switching on a null deviceCode throws NullPointerException; STEP, SLEEP and any unlisted
        // code start nothing.
        switch (deviceCode) {
            case "BG":
                Log.d("StartBluetoothManager", "进入BG01");
                // Each call starts a new thread, so calling twice for one device runs two readers
                // at once.
                new Thread(new BGComm(device, bluetoothAdapter, handler)).start();
                break;
            case "NIBP":
                Log.d("StartBluetoothManager", "进入NIBP");
                new Thread(new NIBPComm(device, bluetoothAdapter, handler)).start();
                break;
            case "TEMP":
                Log.d("StartBluetoothManager", "进入TEMP");
                new Thread(new TEMPComm(device, bluetoothAdapter, handler)).start();
                break;

            case "WT":
                Log.d("StartBluetoothManager", "进入WTComm");
                new Thread(new WTComm(device, bluetoothAdapter, handler)).start();
                break;
            case "STEP":
            case "SLEEP":
                break;
        }

    }
}

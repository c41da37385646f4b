/*
 * Filters Bluetooth discovery broadcasts for a device whose name contains the configured text and
 * reports through the handler. The first match goes out as what 1004 with the BluetoothDevice in
 * obj. When discovery finishes, it sends 1003 if a match was seen or 1002 if not. The isLock flag
 * is the only state shared between the two kinds of broadcast.
 */
package com.soltalio.bluetooth.broadcastreceiver;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

/*
*  蓝牙搜索广播BroadcastReceiver的监听器
 */
public class  BluetoothBroadCast extends BroadcastReceiver {
    /*是否找到合适的设备*/
    private boolean isLock = false;
    /*要连接的设备名*/
    private String deviceName;
    private Handler handler;

    public BluetoothBroadCast(String deviceName, Handler handler) {
        this.deviceName = deviceName;
        this.handler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.e("BluetoothBroadCast", "action=" + action);
        // The isLock check drops every later ACTION_FOUND once a match has been reported; nothing
        // in this class clears it, so each instance reports at most one device.
        if (BluetoothDevice.ACTION_FOUND.equals(action) && !isLock) {
            /*获得已经搜索到的蓝牙设备*/
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            String searchName = device.getName();
            Log.e("BluetoothBroadCast", "蓝牙Address="
                    + device.getAddress() + ",获取到的设备为：" + searchName);

            // The match is a case-sensitive substring test, so with deviceName "BP" a device named
            // "NIBP-01" is selected while "bp-01" is not.
            if (device != null && !TextUtils.isEmpty(searchName)) {
                //由于蓝牙周边设备比较多 我们筛选出想要的设备
                if (searchName.contains(deviceName)) {
                    isLock = true;
                    Message message = new Message();
                    message.what = 1004;
                    message.obj = device;
                    handler.sendMessage(message);
                }
            }
        } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
            if (isLock) {
                //找到设备
                handler.sendEmptyMessage(1003);
            } else {
                //没找到设备并搜索全部结束
                handler.sendEmptyMessage(1002);

            }
        }
    }
}

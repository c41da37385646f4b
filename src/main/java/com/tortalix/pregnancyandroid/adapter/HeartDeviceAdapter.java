/*
 * Supplies TextRowAdapter with a title and a subtitle for each Bluetooth device found, and the
 * base class draws the rows.
 */
package com.tortalix.pregnancyandroid.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.text.TextUtils;

import java.util.List;

/**
 * 搜索到的胎心仪列表（DeviceListActivity）：设备名称和蓝牙地址。
 * 列表由搜索过程不断追加，调用方追加后 notifyDataSetChanged。
 */
public class HeartDeviceAdapter extends TextRowAdapter<BluetoothDevice> {

    public HeartDeviceAdapter(Context ctx, List<BluetoothDevice> list) {
        super(ctx, list);
    }

    @Override
    protected String getName(BluetoothDevice item) {
        // 没有名称的设备用地址代替
        return TextUtils.isEmpty(item.getName()) ? item.getAddress() : item.getName();
    }

    @Override
    protected String getDescription(BluetoothDevice item) {
        // The subtitle is always the address, so a device with no name shows its address on both
        // lines.
        return item.getAddress();
    }
}

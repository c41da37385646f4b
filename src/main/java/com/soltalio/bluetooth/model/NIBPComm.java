/*
 * Runs one Bluetooth blood pressure session on the calling thread: run opens an RFCOMM socket to
 * the device, writes a fixed opening byte sequence and then passes every read buffer to arrange.
 * arrange lets DevicePackManager parse the bytes, replies to the device according to the returned
 * code and advances mType, so the exchange goes from handshake to time correction notice to blood
 * pressure request. When a pressure packet arrives, the latest stored record is decoded and posted
 * to the handler. Connect or setup failures close the socket and retry after one second until the
 * thread is interrupted.
 */
package com.soltalio.bluetooth.model;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.contec.jar.contec08a.DeviceCommand;
import com.contec.jar.contec08a.DeviceData;
import com.contec.jar.contec08a.DevicePackManager;
import com.soltalio.bluetooth.util.TimeUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.UUID;

/**
 * 无创设备通信
 */
public class NIBPComm implements Runnable {

    private static final String TAG = "NIBPComm";

    /**
     * Handshake state passed to arrangeMessage; it starts at 0, and arrange moves it from 0 to 3
     * to 1, or from 9 to 5.
     */
    private int mType = 0;
    public static final int e_pack_pressure_back = 0x46;
    public static final int e_pack_hand_back = 0x48;

    private BluetoothDevice bluetoothDevice;
    private BluetoothAdapter bluetoothAdapter;
    private Handler handler;

    DevicePackManager devicePackManager = new DevicePackManager();

    public NIBPComm(BluetoothDevice bluetoothDevice, BluetoothAdapter bluetoothAdapter, Handler handler) {
        this.bluetoothDevice = bluetoothDevice;
        this.bluetoothAdapter = bluetoothAdapter;
        this.handler = handler;
    }

    @Override
    public void run() {
        // The remote device is resolved once from the address and reused by every reconnect
        // attempt.
        BluetoothDevice mmDevice = bluetoothAdapter.getRemoteDevice(bluetoothDevice.getAddress());
        UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
        boolean retry = true;
        // The loop repeats only when the outer IOException handler sets retry; a restored
        // interrupt flag stops it before the next attempt.
        while (retry && !Thread.currentThread().isInterrupted()) {
            retry = false;
            BluetoothSocket mmSocket = null;
            OutputStream mOutputStream = null;
            InputStream inputStream = null;
            try {
                mmSocket = mmDevice.createRfcommSocketToServiceRecord(uuid);
                mmSocket.connect();
                mOutputStream = mmSocket.getOutputStream();
                inputStream = mmSocket.getInputStream();

                byte[] bytes = new byte[]{0x42, (byte) 0x8f, (byte) 0xff, (byte) 0xfe, (byte) 0xfd, (byte) 0xfc};
                // 发送指令，连接计算机client
                mOutputStream.write(bytes);
                byte[] buffer = new byte[1024];
                int bytesRead = -1;

                try {
                    while (true) {
                        bytesRead = inputStream.read(buffer);
                        arrange(buffer, bytesRead, mOutputStream);
                    }
                } catch (Exception e) {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            } catch (IOException e1) {
                e1.printStackTrace();

                // On a connect or I/O failure the socket is closed and, a second later and after the
                // finally block below, the connection is tried again on this thread until it is
                // interrupted.
                if (mmSocket != null) {
                    try {
                        mmSocket.close();
                        // Nulling the variable keeps finally from closing the socket a second
                        // time; if close throws, it stays set and finally tries again.
                        mmSocket = null;
                    } catch (IOException e) {
                        Log.e(TAG, "unable to close() socket during connection failure", e);
                    }
                }
                //蓝牙连接失败，重新尝试连接
                retry = true;
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    // Restoring the flag lets the while condition see the interrupt and stop
                    // retrying.
                    Thread.currentThread().interrupt();
                }
            } finally {
                if (null != mOutputStream) {
                    try {
                        mOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (null != inputStream) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (null != mmSocket) {
                    try {
                        mmSocket.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


    /**
     * Synchronized on this object. Each call hands the new bytes and mType to the pack manager and
     * answers the returned packet code; codes not listed below get no reply, and the next read
     * carries on.
     */
    public synchronized void arrange(byte[] buffer, int bytesRead, OutputStream mOutputStream) throws IOException {
        int backinfo = devicePackManager.arrangeMessage(buffer, bytesRead, mType);

        switch (backinfo) {
            case 48:
                // 时间校正正确
                Log.d(TAG, "校正时间正确-----------");
                mOutputStream.write(DeviceCommand.Correct_Time());
                return;
            case 64://请求握手
                Log.d(TAG, "请求握手-----------");
                byte[] write = DeviceCommand.REQUEST_HANDSHAKE();
                mOutputStream.write(write);
                return;
            case e_pack_hand_back://握手
                // Any other mType, such as 1 after the data request, sends nothing on a handshake
                // reply.
                switch (mType) {
                    case 9:
                        // 删除数据请求
                        mType = 5;
                        // 删除数据请求
                        mOutputStream.write(DeviceCommand.DELETE_BP());
                        break;
                    case 3:
                        mType = 1;
                        // 请求血压数据
                        Log.d(TAG, "请求血压数据-----------");
                        byte[] bt1 = DeviceCommand.REQUEST_BLOOD_PRESSURE();
                        mOutputStream.write(bt1);
                        break;
                    case 0:
                        mType = 3;
                        Log.d(TAG, "确认校正时间正确-----------");
                        mOutputStream.write(DeviceCommand.correct_time_notice);
                        break;
                }
                return;
            case e_pack_pressure_back://血压
                try {

                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Log.d(TAG, "数据获取成功-----------");
                // Only the last record in mData_blood is reported; an empty list sends 1001
                // instead.
                DeviceData mDeviceData = devicePackManager.mDeviceData;
                ArrayList<byte[]> _dataList = mDeviceData.mData_blood;
                int _size = _dataList.size();
                if (_size > 0) {
                    byte[] _byte = _dataList.get(_size - 1);
                    int life_hight = 0;
                    int life_low = 0;
                    int mailv = 0;

                    // life_hight is a big-endian 16-bit value: bytes 0x00 and 0x82 give (0x00 << 8
                    // | 0x82) & 0xffff = 130, and the final mask drops the sign bits when byte 0
                    // is negative. The next two values are single unsigned bytes.
                    life_hight = (_byte[0] << 8 | _byte[1] & 0xff) & 0xffff;
                    life_low = _byte[2] & 0xFF;
                    mailv = _byte[3] & 0xFF;
                    int i = _byte[4] & 0xFF;

                    SignsDataBean signsDataBean = new SignsDataBean();
                    signsDataBean.setBloodPressureHigh(life_hight + "");
                    signsDataBean.setBloodPressureLow(life_low + "");
                    signsDataBean.setPulse(mailv + "");
                    signsDataBean.setMeasureDate(TimeUtils.getCurrentTime());

                    Message message = new Message();
                    // The handler gets what 2 with the SignsDataBean holding high, low and pulse
                    // as strings plus the current time.
                    message.what = 2;
                    message.obj = signsDataBean;
                    handler.sendMessage(message);
                } else {
                    handler.sendEmptyMessage(1001);
                }
                return;
            // Codes 80 and 81 are only logged and get no reply.
            case 80:
                Log.e(TAG, "血压血压血压血压血压0x50");
                return;
            case 81:
                Log.e(TAG, "血压血压血压血压血压0x51");
                return;
        }
    }
}

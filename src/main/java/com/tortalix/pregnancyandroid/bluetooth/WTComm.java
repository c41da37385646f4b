package com.tortalix.pregnancyandroid.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.com.contec.jar.wt100.DeviceCommand;
import cn.com.contec.jar.wt100.DevicePackManager;
import cn.com.contec.jar.wt100.WTDeviceDataJar;

import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.model.HealthData;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Reads one weight record from the Contec scale (WT100) over Bluetooth SPP and posts it to the
 * handler as message 1; no data is reported as empty message 1001. Same connect, read and close
 * pattern as BGComm, NIBPComm and TEMPComm. run() blocks, so it must run on a worker thread.
 * Exchange: verify time first, reply 3 carries the version used to request data, then reply 2
 * delivers the records or reply 6 reports none; reply 4 (time not set) ends the session.
 */
public class WTComm implements Runnable {
    private static final String TAG = "WTComm";
    /** Message carrying a weight HealthData. */
    public static final int MSG_DATA = 1;
    /** Empty message for "no data", as in TEMPComm. */
    public static final int MSG_NO_DATA = 1001;
    /** Connection attempts before giving up. */
    private static final int MAX_CONNECT_ATTEMPTS = 3;

    private Map<String, BluetoothDevice> map;
    private BluetoothAdapter bluetoothAdapter;
    private Handler handler;
    DevicePackManager devicePackManager = new DevicePackManager();
    BluetoothSocket socket = null;// 声明一个BluetoothSocket
    OutputStream outputStream = null;// 声明输出流
    InputStream inputStream = null;// 声明输入流

    public WTComm(Map<String, BluetoothDevice> map, BluetoothAdapter bluetoothAdapter,
                  Handler handler1) {
        this.map = map;
        this.bluetoothAdapter = bluetoothAdapter;
        this.handler = handler1;
    }

    @Override
    public void run() {
        // The map must hold a device under "WT".
        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(map.get("WT").getAddress());
        UUID uuid = UUID.fromString(Constants.SPP_UUID);
        for (int attempt = 1; attempt <= MAX_CONNECT_ATTEMPTS; attempt++) {
            try {
                socket = device.createRfcommSocketToServiceRecord(uuid);
                socket.connect();
            } catch (IOException e) {
                Log.e(TAG, "connect attempt " + attempt + " failed", e);
                closeQuietly();
                continue;
            }
            try {
                // 对服务器进行请求
                outputStream = socket.getOutputStream();
                inputStream = socket.getInputStream();
                // 先校准时间
                outputStream.write(DeviceCommand.command_VerifyTime());
                byte[] buffer = new byte[1024];
                // The loop ends when read throws or reports the end of the stream. arrange closes
                // the socket on a final reply, which makes the pending read throw.
                while (true) {
                    int length = inputStream.read(buffer);
                    if (length < 0) {
                        break;
                    }
                    arrange(buffer, length, outputStream);
                }
            } catch (IOException e) {
                Log.d(TAG, "session ended: " + e.getMessage());
            } finally {
                closeQuietly();
            }
            return;
        }
        Log.e(TAG, "unable to connect to " + device.getAddress());
    }

    /**
     * Moves the exchange on by one step per reply.
     */
    public synchronized void arrange(byte[] bytes, int length,
                                     OutputStream outputStream) throws IOException {
        HashMap<String, String> resultMap = devicePackManager.arrangeMessage(bytes, length);
        if (resultMap == null || resultMap.get("result") == null) {
            return;
        }
        int result;
        try {
            result = Integer.parseInt(resultMap.get("result").trim());
        } catch (NumberFormatException e) {
            Log.e(TAG, "bad result code: " + resultMap.get("result"));
            return;
        }
        switch (result) {
            case 3:
                Log.d(TAG, "---------设置日期时间成功-----------");
                // 用设备返回的版本号请求数据
                outputStream.write(DeviceCommand.command_requestData(resultMap.get("version")));
                break;
            case 4:
                Log.d(TAG, "---------设置日期时间失败-----------");
                // A failed time setting ends the session with no handler message, as in TEMPComm.
                if (socket != null) {
                    socket.close();
                }
                break;
            case 6:
                Log.d(TAG, "---------无数据-----------");
                handler.sendEmptyMessage(MSG_NO_DATA);
                if (socket != null) {
                    socket.close();
                }
                break;
            case 2:
                Log.d(TAG, "---------接受到的数据：-----------");
                ArrayList<WTDeviceDataJar> datas = devicePackManager.m_DeviceDatas;
                if (datas != null && datas.size() > 0) {
                    // Only the first stored record is used, as in BGComm and TEMPComm.
                    WTDeviceDataJar data = datas.get(0);
                    HealthData healthData = new HealthData();
                    healthData.setDrawableRes(R.drawable.tz3x);
                    healthData.setUnit("Kg");
                    healthData.setValue(data.m_data + "");
                    healthData.setType(1);
                    healthData.setMode(0);
                    healthData.setMonitorDate(data.m_saveDate + "");
                    Message message = new Message();
                    message.what = MSG_DATA;
                    message.obj = healthData;
                    handler.sendMessage(message);
                } else {
                    handler.sendEmptyMessage(MSG_NO_DATA);
                }
                // Closing the socket makes the read in run() throw, which ends the session.
                if (socket != null) {
                    socket.close();
                }
                break;
            default:
                break;
        }
    }

    private void closeQuietly() {
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            outputStream = null;
        }
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            inputStream = null;
        }
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                Log.e(TAG, "unable to close() socket", e);
            }
            socket = null;
        }
    }
}

/*
 * Runs one Bluetooth weight session on the calling thread: run connects over RFCOMM, sends
 * command_VerifyTime and passes every read buffer to arrange, reconnecting a second after any
 * connect or setup IOException until interrupted. arrange gets a map from the wt100
 * DevicePackManager and branches on its "result" entry. A time-set success requests data using the
 * returned "version", no data posts MSG_NO_DATA, and a data reply posts the first stored record as
 * what 1.
 */
package com.soltalio.bluetooth.model;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.com.contec.jar.wt100.DeviceCommand;
import cn.com.contec.jar.wt100.DevicePackManager;
import cn.com.contec.jar.wt100.WTDeviceDataJar;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

public class WTComm implements Runnable {

    private static final String TAG = "WTComm";

    private BluetoothDevice bluetoothDevice;
    private BluetoothAdapter bluetoothAdapter;
    private Handler handler;

    final private int MSG_NO_DATA = 1001;

    public WTComm(BluetoothDevice bluetoothDevice, BluetoothAdapter bluetoothAdapter, Handler handler) {
        this.bluetoothDevice = bluetoothDevice;
        this.bluetoothAdapter = bluetoothAdapter;
        this.handler = handler;
    }

    DevicePackManager devicePackManager = new DevicePackManager();

    @Override
    public void run() {
        // Resolved once before the loop; every retry reuses the same device and UUID.
        BluetoothDevice mmDevice = bluetoothAdapter.getRemoteDevice(bluetoothDevice.getAddress());
        UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

        boolean retry = true;
        while (retry && !Thread.currentThread().isInterrupted()) {
            retry = false;
            BluetoothSocket mmSocket = null;
            OutputStream m_OutputStream = null;
            InputStream inputStream = null;
            try {
                mmSocket = mmDevice.createRfcommSocketToServiceRecord(uuid);
                mmSocket.connect();
                m_OutputStream = mmSocket.getOutputStream();
                inputStream = mmSocket.getInputStream();

                m_OutputStream.write(DeviceCommand.command_VerifyTime());
                byte[] buffer = new byte[1024];
                int bytesRead = -1;

                try {
                    while (true) {
                        bytesRead = inputStream.read(buffer);
                        arrange(buffer, bytesRead, m_OutputStream);
                    }
                } catch (IOException e) {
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

                // On failure the socket is closed and, a second later and once the finally block has run,
                // the connection is attempted again on this thread unless the thread has been interrupted.
                if (mmSocket != null) {
                    try {
                        mmSocket.close();
                        // Cleared so finally won't close it again; a failed close leaves it set
                        // for one more try in finally.
                        mmSocket = null;
                    } catch (IOException e) {
                        Log.e(TAG, "unable to close() socket during connection failure", e);
                    }
                }

                retry = true;
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    // Keeping the interrupt flag set is what stops the retry loop at its next
                    // check.
                    Thread.currentThread().interrupt();
                }
            } finally {
                if (null != m_OutputStream) {
                    try {
                        m_OutputStream.close();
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

    public synchronized void arrange(byte[] buffer, int bytesRead, OutputStream m_OutputStream) throws IOException {
        HashMap<String, String> _resultmap = devicePackManager.arrangeMessage(buffer, bytesRead);
        // The "result" text is parsed with Integer.valueOf and unboxed for the switch. A missing
        // key makes valueOf throw NumberFormatException, which no catch in run handles, so the
        // session ends. Results other than 3, 6 and 2 are ignored.
        switch (Integer.valueOf(_resultmap.get("result"))) {
            case 3:
                Log.d(TAG, "---------设置日期时间成功-----------");
                String _version = _resultmap.get("version");
                // 查询所有数据 -----发送查询某一条数据----
                m_OutputStream.write(DeviceCommand.command_requestData(_version));
                return;
            case 6:
                Log.d(TAG, "---------无数据-----------");
                handler.sendEmptyMessage(MSG_NO_DATA);
                return;
            case 2:
                Log.d(TAG, "---------接受到的数据：-----------");

                ArrayList<WTDeviceDataJar> mDatas = devicePackManager.m_DeviceDatas;
                WTDeviceDataJar mData = new WTDeviceDataJar();
                SignsDataBean signsDataBean = new SignsDataBean();
                if (mDatas.size() > 0) {
                    // Unlike TEMPComm, this reports the first record (index 0), not the last.
                    mData = mDatas.get(0);
                    signsDataBean.setWeight(mData.m_data);
                    signsDataBean.setMeasureDate(mData.m_saveDate);
                } else {
                    // With an empty list, MSG_NO_DATA is sent and execution still continues, so a
                    // what 1 message follows with a bean that has no weight or date set.
                    handler.sendEmptyMessage(MSG_NO_DATA);
                }

                Message message = new Message();
                // what 1 marks a weight result for the handler.
                message.what = 1;
                message.obj = signsDataBean;
                handler.sendMessage(message);

                return;
            default:
        }
    }
}

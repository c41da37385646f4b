/*
 * Runs one Bluetooth temperature session on the calling thread with the same connect, read and
 * retry shape as the other Comm runners. It opens with commandConfirmEquipment, and its arrange
 * reacts to the int code returned by the eartemperture DevicePackManager. A confirmed device is
 * sent the time, and a time-set reply of either outcome is followed by a one-record request. The
 * record reply or a no-data reply is then posted to the handler. Failures while connecting retry
 * every second until interrupted.
 */
package com.soltalio.bluetooth.model;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.com.contec.jar.eartemperture.DeviceCommand;
import cn.com.contec.jar.eartemperture.DevicePackManager;
import cn.com.contec.jar.eartemperture.EarTempertureDataJar;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

public class TEMPComm implements Runnable {

    private static final String TAG = "TEMPComm";

    private BluetoothDevice bluetoothDevice;
    private BluetoothAdapter bluetoothAdapter;
    private Handler handler;

    public TEMPComm(BluetoothDevice bluetoothDevice, BluetoothAdapter bluetoothAdapter, Handler handler) {
        this.bluetoothDevice = bluetoothDevice;
        this.bluetoothAdapter = bluetoothAdapter;
        this.handler = handler;
    }

    //测量完成，无数据
    public static final int MSG_NO_DATA = 1001;

    /**
     * One pack manager serves every connection attempt of this object, and arrange reads its
     * m_DeviceDatas list after parsing.
     */
    DevicePackManager devicePackManager = new DevicePackManager();

    @Override
    public void run() {
        boolean retry = true;
        // A new pass runs only after the outer IOException handler sets retry and while the thread
        // is not interrupted.
        while (retry && !Thread.currentThread().isInterrupted()) {
            retry = false;
            // The remote device and UUID are rebuilt on each pass.
            BluetoothDevice mmDevice = bluetoothAdapter.getRemoteDevice(bluetoothDevice.getAddress());
            UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

            BluetoothSocket mmSocket = null;
            OutputStream m_OutputStream = null;
            InputStream inputStream = null;
            try {
                mmSocket = mmDevice.createRfcommSocketToServiceRecord(uuid);
                mmSocket.connect();
                m_OutputStream = mmSocket.getOutputStream();
                inputStream = mmSocket.getInputStream();

                m_OutputStream.write(DeviceCommand.commandConfirmEquipment());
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

                // On a connect or I/O failure the socket is closed and the connection is attempted
                // again a second later, after this pass's finally has run.
                if (mmSocket != null) {
                    try {
                        mmSocket.close();
                        // Cleared so finally doesn't close the socket again; if close throws,
                        // finally retries the close.
                        mmSocket = null;
                    } catch (IOException e) {
                        Log.e(TAG, "unable to close() socket during connection failure", e);
                    }
                }

                retry = true;
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    // Re-setting the interrupt flag makes the while condition end the retry loop.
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


    /**
     * Each call parses the new bytes into the shared pack manager and replies according to the
     * returned code; codes other than 8, 3, 4, 7 and 2 are ignored until the next read.
     */
    public synchronized void arrange(byte[] buffer, int bytesRead, OutputStream m_OutputStream) throws IOException {
        int mm = devicePackManager.arrangeMessage(buffer, bytesRead);
        switch (mm) {
            case 8:
                // 确认设备是否连接
                Log.e(TAG, "---------确认设备成功-----------");
                m_OutputStream.write(DeviceCommand.command_VerifyTime());
                return;
            case 3:
                Log.e(TAG, "---------设置日期时间成功-----------");

                // 查询所有数据 -----发送查询某一条数据----
                m_OutputStream.write(DeviceCommand.command_requestDataOlnyOne());
                return;
            // A failed time set is logged and the session still requests one record.
            case 4:
                // 设置时间失败
                Log.e(TAG, "---------设置日期时间失败-----------");
                m_OutputStream.write(DeviceCommand.command_requestDataOlnyOne());
                return;
            case 7:
                Log.e(TAG, "---------无数据-----------");
                handler.sendEmptyMessage(MSG_NO_DATA);
                return;
            case 2:
                Log.e(TAG, "---------接受到的数据：-----------");

                int _size = devicePackManager.m_DeviceDatas.size();

                EarTempertureDataJar mData = new EarTempertureDataJar();
                SignsDataBean signsDataBean = new SignsDataBean();
                // The last record in m_DeviceDatas is used; with an empty list, the bean is still
                // posted as what 4 without setTemp or setMeasureDate having been called.
                if (_size > 0) {
                    mData = devicePackManager.m_DeviceDatas.get(_size - 1);//获取最后一条
                    signsDataBean.setTemp(mData.m_data + "");
                    signsDataBean.setMeasureDate(mData.m_saveDate);
                }
                Log.e(TAG, "---------接受数据成功 -----------" + signsDataBean.getTemp());
                Message message = new Message();
                // The handler tells temperature results by what 4, while the other runners use 1
                // for weight and 2 for blood pressure.
                message.what = 4;
                message.obj = signsDataBean;
                handler.sendMessage(message);
                return;
            default:
        }
    }
}

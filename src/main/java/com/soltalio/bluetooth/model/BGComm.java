/*
 * Reads the latest blood glucose result from a meter over a Bluetooth RFCOMM socket. run()
 * connects, asks for the device ID, then feeds each chunk it reads to arrange(), which answers the
 * meter step by step: a time command, then a data request, then delivery. A result is posted as
 * what=3 with a SignsDataBean; no data, a failed connection, or a session that ends without an
 * answer posts 1001. answered, retried and status persist across calls, so each instance serves
 * one session.
 */
package com.soltalio.bluetooth.model;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.com.contec.jar.cmssxt.DeviceCommand;
import cn.com.contec.jar.cmssxt.DevicePackManager;

import com.soltalio.bluetooth.util.TimeUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * 血糖仪通信（康泰 cmssxt 协议，经蓝牙串口）：读 ID、校时、取数据，取到后以 what=3 发出
 * {bloodSugar, measureDate}，无数据发 1001。run() 会阻塞，须在工作线程上运行。
 */
public class BGComm implements Runnable {
    private static final String TAG = "BGComm";
    private BluetoothDevice bluetoothDevice;
    private BluetoothAdapter bluetoothAdapter;
    private Handler handler;
    DevicePackManager devicePackManager = new DevicePackManager();
    /**
     * Shared by run() and arrange(); arrange closes it to end the session, which makes the
     * blocking read in run() throw and leave the loop.
     */
    BluetoothSocket socket = null;
    /** 上次确认时间所用的方式，8 或 9 */
    int status;
    /** 是否已收到数据或无数据应答 */
    boolean answered;
    /** 校时失败后是否已重试过 */
    boolean retried;

    public BGComm(BluetoothDevice bluetoothDevice, BluetoothAdapter bluetoothAdapter, Handler handler) {
        this.bluetoothDevice = bluetoothDevice;
        this.bluetoothAdapter = bluetoothAdapter;
        this.handler = handler;
    }

    @Override
    public void run() {
        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(bluetoothDevice.getAddress());
        // 标准串口服务（SPP）的UUID
        UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
        OutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            socket = device.createRfcommSocketToServiceRecord(uuid);
            socket.connect();
            outputStream = socket.getOutputStream();
            inputStream = socket.getInputStream();
            // 发送取ID
            outputStream.write(DeviceCommand.command_ReadID());
            byte[] buffer = new byte[1024];
            try {
                // 读到最后的应答后 arrange 关闭连接，read 抛出异常，循环结束
                while (true) {
                    // Each chunk goes to arrange with its length, and only the first length bytes
                    // of the reused buffer are valid.
                    int length = inputStream.read(buffer);
                    if (length < 0) {
                        break;
                    }
                    arrange(buffer, length, outputStream);
                }
            } catch (Exception e) {
                Log.d(TAG, "连接结束");
            }
            // Reached when arrange closed the socket and also when the stream ended; 1001 is
            // posted only if no data or no-data reply arrived, so a no-data reply does not produce
            // a second 1001.
            if (!answered) {
                handler.sendEmptyMessage(1001);
            }
        } catch (IOException e) {
            Log.e(TAG, "蓝牙连接失败", e);
            // Connecting or the first write failed; the handler still receives 1001 so it can stop
            // waiting.
            handler.sendEmptyMessage(1001);
        } finally {
            // Runs on every path, so the streams and socket are released even after arrange has
            // already closed the socket.
            close(outputStream);
            close(inputStream);
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the next command based on the type that DevicePackManager reports for the chunk: 8 or
     * 9 send the matching time command, 3 requests data, 4 resends the last time command once and
     * then closes, 1 posts the newest record or 1001, and 7 posts 1001. Any other type sends
     * nothing and waits for more input.
     */
    public synchronized void arrange(byte[] bytes, int length, OutputStream outputStream) throws IOException {
        int cmdType = devicePackManager.arrangeMessage(bytes, length);
        switch (cmdType) {
            case 1: // 接收到数据
                answered = true;
                int size = devicePackManager.m_DeviceDatas.size();
                if (size > 0) {
                    // 取最新的一条
                    cn.com.contec.jar.cmssxt.DeviceData data = devicePackManager.m_DeviceDatas.get(size - 1);
                    SignsDataBean signsDataBean = new SignsDataBean();
                    signsDataBean.setBloodSugar(String.valueOf(data.m_data));
                    signsDataBean.setMeasureDate(data.m_saveDate != null ? data.m_saveDate : TimeUtils.getCurrentTime());
                    Message message = new Message();
                    message.what = 3;
                    message.obj = signsDataBean;
                    handler.sendMessage(message);
                } else {
                    handler.sendEmptyMessage(1001);
                }
                // Closing the socket ends the session: the pending read in run() throws and the
                // loop exits.
                socket.close();
                break;
            case 3: // 校时成功，请求数据
                outputStream.write(DeviceCommand.command_requestData());
                break;
            case 4: // 校时失败，再试一次后结束
                if (retried) {
                    socket.close();
                    break;
                }
                retried = true;
                // status holds whichever time command, 8 or 9, was last sent, so the retry repeats
                // it; if a 4 arrives before either, status is still 0 and the SS form is sent.
                if (status == 8) {
                    outputStream.write(DeviceCommand.command_VerifyTime());
                } else {
                    outputStream.write(DeviceCommand.command_VerifyTimeSS());
                }
                break;
            case 8: // 确认时间
                outputStream.write(DeviceCommand.command_VerifyTime());
                status = cmdType;
                break;
            case 9: // 确认时间SS
                outputStream.write(DeviceCommand.command_VerifyTimeSS());
                status = cmdType;
                break;
            case 7: // 无数据
                answered = true;
                handler.sendEmptyMessage(1001);
                socket.close();
                break;
        }
    }
}

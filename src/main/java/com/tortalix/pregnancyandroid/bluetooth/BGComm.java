/*
 * Connects over Bluetooth RFCOMM to the device stored under the key "BG01", asks it for its ID,
 * then reads replies in a loop and hands each chunk to arrange. arrange lets the shared
 * DevicePackManager classify the chunk and answers with the next command. On a data packet it
 * sends the first stored record to the handler as a HealthData in message 3. The session ends when
 * arrange closes the socket: the blocking read then throws, the loop exits and the finally block
 * closes the streams and socket. A failed connect is retried up to MAX_RETRIES times by calling
 * run again.
 */
package com.tortalix.pregnancyandroid.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.com.contec.jar.cmssxt.DeviceCommand;
import cn.com.contec.jar.cmssxt.DevicePackManager;

import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.model.HealthData;
import com.tortalix.pregnancyandroid.model.MonitorBG;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.UUID;

public class BGComm implements Runnable  {
    private static final String TAG ="BGComm";
    /**
     * Counts retries after the first failure, so there are at most four connect attempts, and each
     * retry is preceded by a 2000 ms sleep.
     */
    private static final int MAX_RETRIES = 3;
    private static final long RETRY_DELAY_MS = 2000;
    /**
     * Retries used since the last successful connect; it is reset on connect and when the limit is
     * reached, so a later run of this instance gets the full count again.
     */
    private int retries;
	private Map<String, BluetoothDevice> map;
	private BluetoothAdapter bluetoothAdapter;
	private Handler handler;
	 /**
	  * Parser shared by every arrange call; after a data packet its m_DeviceDatas list is read for
	  * the record.
	  */
	 DevicePackManager devicePackManager = new DevicePackManager();
	 BluetoothSocket socket = null;//声明一个BluetoothSocket
	 OutputStream outputStream = null;//声明输出流
	 InputStream inputStream = null;//声明输入流
	 private MonitorBG bg;
    public BGComm(Map<String, BluetoothDevice> map ,BluetoothAdapter bluetoothAdapter,
			   Handler handler1) {
    	this.map = map;
    	this.bluetoothAdapter =bluetoothAdapter;
    	this.handler = handler1;
	}
	@Override
	public void run() {
        // 通过地址获取要连接的设备
        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(map.get("BG01").getAddress());
        // 标准串口服务（SPP）的UUID
        UUID uuid = UUID.fromString(Constants.SPP_UUID);
        try {  
            socket = device.createRfcommSocketToServiceRecord(uuid);  
            // Blocks until connected; an IOException here or in the setup writes below goes to the
            // retry handling.
            socket.connect();  
            retries = 0;
            // 对服务器进行请求
            // 输出流，用于向服务器发送API请求 
            outputStream = socket.getOutputStream();  

            // 输入流，用于接收服务器的返回数据
            inputStream = socket.getInputStream();  
            // 发送取ID 
            outputStream.write(DeviceCommand.command_ReadID());  
            byte[] buffer = new byte[1024];  
            try {  
                // Leaves only by an exception, normally when arrange has closed the socket and the
                // next read fails.
                while (true) {  
                    int length = inputStream.read(buffer);  
                    arrange(buffer, length, outputStream);  
                }  
            } catch (Exception e) {  
                if (inputStream != null) {  
                    try {  
                        inputStream.close();  
                    } catch (IOException e1) {  
                        e1.printStackTrace();  
                    }  
                }  

            }
        } catch (IOException e) { 
            e.printStackTrace();
            try {
                if(socket != null) {
                    socket.close();
                    socket = null;
                }
            } catch (IOException e2) {
                Log.e(TAG, "unable to close() socket during connection failure", e2);
            }
            // Reconnects by running again from the device lookup, after the failed socket has been
            // closed and cleared, a bounded number of times with a pause before each attempt.
            if (retries < MAX_RETRIES) {
                retries++;
                try {
                    Thread.sleep(RETRY_DELAY_MS);
                } catch (InterruptedException ie) {
                    // An interrupt during the pause restores the flag and gives up without
                    // retrying.
                    Thread.currentThread().interrupt();
                    return;
                }
                run();
            } else {
                retries = 0;
            }
        } finally {  
            // Runs after every attempt, including one whose catch block already ran a nested
            // attempt.
            if (outputStream != null) {  
                try {  
                    outputStream.close();  
                } catch (IOException e) {  
                    e.printStackTrace();  
                }  
            }  
  
            if (inputStream != null) {  
                try {  
                    inputStream.close();  
                } catch (IOException e) {  
                    e.printStackTrace();  
                }  
            }  

            if (socket != null) {  
                try {  
                    socket.close();  
                } catch (IOException e) {  
                    e.printStackTrace();  
                }  
            }  
        }  
    }
    
    /**
     * Last time-verification reply seen, 8 or 9; case 4 reads it to pick which verify command to
     * resend, and with the initial 0 it sends the SS variant.
     */
    int status;
    /**
     * Called from the read loop with the buffer and the count just read; replies go out on the
     * stream passed in, and types not listed here are ignored so reading continues.
     */
    public synchronized void arrange(byte[] bytes, int length,
                                     OutputStream outputStream) throws IOException {
        int cmdType = devicePackManager.arrangeMessage(bytes, length);
        switch (cmdType) {
            case 1: // 接收到数据
                // Created even when no record is stored, so the handler then gets an empty
                // HealthData.
                HealthData healthData = new HealthData();
                // Only the first stored record is used.
                int size = devicePackManager.m_DeviceDatas.size();
                if (size > 0) {
                    healthData.setDrawableRes(R.drawable.xt3x);
                    healthData.setUnit("mmol/L");
                    healthData.setValue(devicePackManager.m_DeviceDatas.get(0).m_data + "");
                    healthData.setType(4);
                    healthData.setMode(0);
                    healthData.setMonitorDate(devicePackManager.m_DeviceDatas.get(0).m_saveDate + "");
                    bg = new MonitorBG();
                    bg.setMonitorDate(devicePackManager.m_DeviceDatas.get(0).m_saveDate + "");
                    bg.setMode(0);
                    bg.setBgValue(devicePackManager.m_DeviceDatas.get(0).m_data);
                    bg.setUnit("mmol/L");
                }
                Message message = new Message();
                // Message 3 lets the handler tell this class's readings apart from NIBPComm (2)
                // and TEMPComm (4).
                message.what = 3;
                message.obj = healthData;
                handler.sendMessage(message);
                // Closing the socket ends the session, because the next read in run throws.
                if (socket != null) {
                    socket.close();
                }
                break;
            case 2:
                outputStream.write(DeviceCommand.command_requestData());
                if (socket != null) {
                    socket.close();
                }
                break;
            case 3:
                // Unlike case 2, the socket stays open so the reply is read.
                outputStream.write(DeviceCommand.command_requestData());
                break;
            // Resends whichever verify command matches status, then ends the session.
            case 4:
                if (status == 8) { // 如果上次是确认时间0x08
                    outputStream.write(DeviceCommand.command_VerifyTime());
                } else {
                    outputStream.write(DeviceCommand.command_VerifyTimeSS());
                }
                if (socket != null) {
                    socket.close();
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
            case 7:
                 Log.d(TAG, "+++++++++++++++++++++++无数据");
                if (socket != null) {
                    socket.close();
                }
                break;
        }
    }


}

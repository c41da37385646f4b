/*
 * Connects over Bluetooth RFCOMM to the device stored under the key "TEMP", sends a
 * confirm-equipment command, then reads replies in a loop and hands each chunk to arrange. arrange
 * drives the exchange from the parser's result. A confirmed device leads to time verification, a
 * successful time setting leads to a request for one record, and a data packet leads to a
 * HealthData sent to the handler in message 4. Data, no-data and a failed time setting each close
 * the socket, which makes the next read fail and ends the session through the finally block. A
 * failed connect is retried once.
 */
package com.tortalix.pregnancyandroid.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.com.contec.jar.eartemperture.DeviceCommand;
import cn.com.contec.jar.eartemperture.DevicePackManager;

import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.model.HealthData;
import com.tortalix.pregnancyandroid.model.MonitorTMP;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.UUID;

public class TEMPComm implements Runnable {
    private static final String TAG = "TEMPComm";
    private Map<String, BluetoothDevice> map;
	private BluetoothAdapter bluetoothAdapter;
	private Handler handler;
	DevicePackManager devicePackManager = new DevicePackManager();
	BluetoothSocket socket = null;// 声明一个BluetoothSocket
	OutputStream outputStream = null;// 声明输出流
	InputStream inputStream = null;// 声明输入流
    private MonitorTMP tmp;
    /**
     * Set when the one retry is used and cleared only by a successful connect, so each later
     * failure after a connect again gets one retry.
     */
    private boolean retried = false;
    public TEMPComm(Map<String, BluetoothDevice> map ,BluetoothAdapter bluetoothAdapter,
			   Handler handler1) {
    	this.map = map;
    	this.bluetoothAdapter =bluetoothAdapter;
    	this.handler = handler1;
	}

	@Override
	public void run() {
        // The map must hold a device under "TEMP".
        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(map.get("TEMP").getAddress());
        UUID uuid = UUID.fromString(Constants.SPP_UUID);
        try {  
            socket = device.createRfcommSocketToServiceRecord(uuid);  
            socket.connect();  
            retried = false;
            // 对服务器进行请求
            // 输出流，用于向服务器发送API请求 
            outputStream = socket.getOutputStream();  
            // 输入流，用于接收服务器的返回数据
            inputStream = socket.getInputStream();  
            // 发送确认设备命令
            outputStream.write(DeviceCommand.commandConfirmEquipment());  
            byte[] buffer = new byte[1024];  
            try {  
                // Leaves only by an exception. Only IOException is caught here, so any other
                // exception from arrange also passes the outer catch and leaves run after the
                // finally block.
                while (true) {  
                    int length = inputStream.read(buffer);  
                    arrange(buffer, length, outputStream);  
                }  
            } catch (IOException e) {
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
            // Reconnects a single time by running again once the failed socket is closed and cleared.
            if (!retried) {
                retried = true;
                run();
            }
        } finally {  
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
     * Called from the read loop with the buffer and the count just read; results not listed are
     * ignored and reading continues.
     */
    public synchronized void arrange(byte[] bytes, int length,
                                     OutputStream outputStream) throws IOException {

        int cmdType = devicePackManager.arrangeMessage(bytes, length);
        
        	switch (cmdType) {

			case 2:
                Log.d(TAG, "---------接受到的数据：-----------");
                int _size = devicePackManager.m_DeviceDatas.size();
                // Created even when no record is stored, so the handler then gets an empty
                // HealthData.
                HealthData healthData = new HealthData();
                // Only the first stored record is used.
                if (_size > 0) {
                    healthData.setDrawableRes(R.drawable.tw3x);
                    healthData.setUnit("℃");
                    healthData.setValue(devicePackManager.m_DeviceDatas.get(0).m_data+"");
                    healthData.setMode(0);
                    healthData.setType(2);
                    healthData.setMonitorDate(devicePackManager.m_DeviceDatas.get(0).m_saveDate);
                        String data = devicePackManager.m_DeviceDatas.get(0).m_data+"";
                    tmp = new MonitorTMP();
                    tmp.setMonitorDate(devicePackManager.m_DeviceDatas.get(0).m_saveDate);
                    tmp.setMode(0);
                    tmp.setTmpValue(devicePackManager.m_DeviceDatas.get(0).m_data);
                    tmp.setUnit("℃");

                }
                Message message = new Message();
                // Message 4 marks a TEMPComm reading for the handler.
                message.what = 4;
                message.obj = healthData;
                handler.sendMessage(message);

				if (socket != null) {
					socket.close();
				}
				break;
			case 8:
                Log.d(TAG, "---------确认设备成功-----------");
				// Follows device confirmation; a result of 3 after this triggers the single-record
				// request.
				outputStream.write(DeviceCommand.command_VerifyTime());
				break;
			// 无数据
			case 7:
                Log.d(TAG, "---------无数据-----------");
                // The handler gets message 1001 with no object, unlike the data case.
                handler.sendEmptyMessage(1001);
                if (socket != null) {
					socket.close();
				}
				break;
			case 3:
                Log.d(TAG, "---------设置日期时间成功-----------");
				// Asks for one record, whose data packet (result 2) ends the session.
				outputStream.write(DeviceCommand.command_requestDataOlnyOne());
				break;
			case 4:
                Log.d(TAG, "---------设置日期时间失败-----------");
                // A failed time setting ends the session without any message to the handler.
                if (socket != null) {
					socket.close();
				}
				break;
			}

	}
}

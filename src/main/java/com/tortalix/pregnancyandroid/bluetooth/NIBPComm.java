/*
 * Connects over Bluetooth RFCOMM to the device stored under the key "NIBP", sends a fixed
 * handshake packet, then reads replies in a loop and hands each chunk to arrange. arrange passes
 * the current step mType to the DevicePackManager, advances that step on handshake replies and
 * answers time and handshake requests. On a pressure packet it decodes the newest stored record
 * and sends it to the handler as a HealthData in message 2. It then closes the socket, which makes
 * the next read fail and ends the session through the finally block. A failed connect is retried
 * once.
 */
package com.tortalix.pregnancyandroid.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.contec.jar.contec08a.DeviceCommand;
import com.contec.jar.contec08a.DevicePackManager;
import com.tortalix.pregnancyandroid.R;
import com.tortalix.pregnancyandroid.model.HealthData;
import com.tortalix.pregnancyandroid.model.MonitorBP;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;

public class NIBPComm implements Runnable {
    private static final String TAG = "NIBPComm";
    /**
     * Protocol step given to the parser. It starts at 0, and handshake replies move it 0 to 3 to
     * 1, and 9 to 5. run does not reset it, so a later run of this instance continues from the
     * step reached.
     */
    private int mType = 0;
	private Map<String, BluetoothDevice> map;
	private BluetoothAdapter bluetoothAdapter;
	private Handler handler;
	DevicePackManager devicePackManager = new DevicePackManager();
	BluetoothSocket socket = null;// 声明一个BluetoothSocket
	OutputStream outputStream = null;// 声明输出流
	InputStream inputStream = null;// 声明输入流
	private MonitorBP bp;
    /**
     * Set when the one retry is used and cleared only by a successful connect, so after a failed
     * retry a later run of this instance gets no retry until it connects.
     */
    private boolean retried = false;

	public NIBPComm(Map<String, BluetoothDevice> map ,BluetoothAdapter bluetoothAdapter,
			   Handler handler1) {
    	this.map = map;
    	this.bluetoothAdapter =bluetoothAdapter;
    	this.handler = handler1;
	}

	@Override
	public void run() {

        // The map must hold a device under "NIBP", since getAddress is called on it directly.
        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(map.get("NIBP").getAddress());
        UUID uuid = UUID.fromString(Constants.SPP_UUID);
        // Make a connection to the BluetoothSocket
        try {  
            socket = device.createRfcommSocketToServiceRecord(uuid);  
            socket.connect();  
            retried = false;
            // 对服务器进行请求
            // 输出流，用于向服务器发送API请求 
            outputStream = socket.getOutputStream();  
            inputStream = socket.getInputStream();  
            // 发送握手数据包给血压计
            outputStream.write(new byte[] { 0x42, (byte) 0x8f, (byte) 0xff,
                    (byte) 0xfe, (byte) 0xfd, (byte) 0xfc });

            byte[] buffer = new byte[1024];
            try {  
                // Leaves only by an exception, normally after arrange has closed the socket.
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
            // Reconnects a single time by running again once the failed socket is closed and cleared.
            if (!retried) {
                retried = true;
                run();
            }
        } finally {  
            // Runs after every attempt, including one whose catch block already ran the nested
            // retry.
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

    public static final int e_pack_pressure_back = 0x46;// 返回血压
    public static final int e_pack_hand_back = 0x48;// 返回握手命令
    /**
     * Called from the read loop with the buffer and the count just read; results not listed are
     * ignored and reading goes on.
     */
    public synchronized void arrange(byte[] b, int length,OutputStream outputStream) throws IOException {
        int result = devicePackManager.arrangeMessage(b, length, mType);
        switch (result) {
            case e_pack_hand_back:// 返回握手命令
                switch (mType) {
                    case 0:
                        // First handshake reply: send the time notice and treat the next reply as
                        // step 3.
                        mType = 3;
                        outputStream.write(DeviceCommand.correct_time_notice);
                        break;
                    case 3:
                        // Second handshake reply: request the stored pressure records.
                        mType = 1;
                        outputStream.write(DeviceCommand.REQUEST_BLOOD_PRESSURE());
                        break;
                    case 9:
                        mType = 5;
                        outputStream.write(DeviceCommand.DELETE_BP());

                        break;
                    default:
                        break;
                }
                break;

            // 0x51 is below 0x80, so the byte cast leaves the value 81 unchanged; this type and
            // 0x50 are only logged.
            case (byte) 0x51:
                 Log.e(TAG, "血压血压血压血压血压0x51");
                break;
            case (byte) 0x50:
                 Log.e(TAG, "血压血压血压血压血压0x50");
                break;
            case 0x30:// 校准时间
                outputStream.write(DeviceCommand.Correct_Time());
                break;
            case 0x40:// 请求握手
                outputStream.write(DeviceCommand.REQUEST_HANDSHAKE());
                break;
            case e_pack_pressure_back:// 返回血压
                try {
                    // Holds the reading thread for 300 ms before the parser's record list is read.
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                ArrayList<byte[]> list2 = devicePackManager.mDeviceData.mData_blood;
                int size = list2.size();
                if (size > 0) {
                    // The last entry is taken, so with several stored records only the most
                    // recently appended one is sent.
                    byte[] byte_b = list2.get(size - 1);
                    // The first value spans two bytes, high byte first: 0x00 and 0x78 give 120.
                    int highPressure = byte_b[0] << 8 | (byte_b[1] & 0xff);
                    // Masks off sign extension from the high byte: 0x80 and 0x00 give -32768
                    // before the mask and 32768 after.
                    highPressure = highPressure & 0xFFFF;
                    int lowPressure = byte_b[2] & 0xff;
                    int pr = byte_b[3] & 0xff;
                    int state = byte_b[4] & 0xff;
                    // Each date and time field is one byte, read as 0 to 255.
                    int year = byte_b[5] & 0xff;
                    int months = byte_b[6] & 0xff;
                    int days = byte_b[7] & 0xff;
                    int hours = byte_b[8] & 0xff;
                    int minutes = byte_b[9] & 0xff;
                    int second = byte_b[10] & 0xff;
                    HealthData healthData = new HealthData();
                    healthData.setDrawableRes(R.drawable.tx3x);
                    healthData.setUnit("mmHg");
                    healthData.setValue(highPressure+"/"+lowPressure+"/"+pr);
                    healthData.setType(3);
                    healthData.setMode(0);
                    // The year byte gets a "20" prefix and every field is padded to two digits,
                    // which gives yyyy-MM-dd HH:mm:ss only while the year byte is below 100.
                    healthData.setMonitorDate("20"+String.format("%02d",year)+"-"
                            +String.format("%02d",months) +"-"+String.format("%02d",days)+" "
                    +String.format("%02d",hours)+":"+String.format("%02d",minutes)+":"+String.format("%02d",second));
                    bp = new MonitorBP();
                    bp.setMonitorDate("20"+String.format("%02d",year)+"-"
                            +String.format("%02d",months) +"-"+String.format("%02d",days)+" "
                            +String.format("%02d",hours)+":"+String.format("%02d",minutes)+":"+String.format("%02d",second));
                    bp.setMode(0);
                    bp.setHpValue(highPressure);
                    bp.setLpValue(lowPressure);
                    bp.setPulse(pr);
                    bp.setUnit("mmHg");
                    Message message = new Message();
                    // Message 2 marks a NIBPComm reading for the handler.
                    message.what = 2;
                    message.obj = healthData;
                    handler.sendMessage(message);
                }
                // With no stored record the device gets a reply packet instead, and the socket is
                // still closed below.
                if(size==0){
                    outputStream.write(DeviceCommand.REPLAY_CONTEC08A());
                    Log.e(TAG, "-------Pressure-------");
                    Log.e(TAG, "血压血压血压血压血压");
                }
                if (socket != null) {
                    socket.close();
                }
                break;
        }
    }
}

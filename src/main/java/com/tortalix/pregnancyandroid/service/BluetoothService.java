/*
 * Keeps one Bluetooth serial connection to the fetal heart monitor on a worker thread, splits the
 * incoming bytes into checksummed frames, turns heart-rate frames into FhrData for the client and
 * appends sound frames to a WAV file. start() spawns the thread that runs work(). work() connects,
 * opens the WAV file under recordLock, then feeds reads into FrameParser until cancel() clears
 * working or the stream ends. The recording flag and the WAV file are changed only while holding
 * recordLock, which lets recordFinished(), cancel() and the worker race without double-closing the
 * file. Every callback is delivered through runOnMain.
 */
package com.tortalix.pregnancyandroid.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.luckcome.lmtpdecorder.data.FhrData;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.UUID;

/**
 * 胎心监护蓝牙服务
 * <p>
 * 绑定时通过 extra "device"（BluetoothDevice）指定胎心仪。start() 在后台线程里以 SPP 方式连接，
 * 连接成功回调 onDeviceConnected，然后不断读取胎心仪上传的数据帧：
 * 心率帧解析成 FhrData 回调 onMonitoring（胎心仪约每秒4帧），声音帧写入 .wav 文件。
 * recordFinished() 结束录制并回调一次 onMonitorFinished；cancel() 断开连接。
 * <p>
 * 数据帧格式（胎心仪 → 手机）：
 * <pre>
 *   0x55 0xAA | type(1) | len(1) | payload(len) | checksum(1)
 *   checksum = (type + len + payload 各字节之和) & 0xFF
 *   type 0x01 心率帧，len = 8：
 *       fhr1, fhr2, toco, afm, fhrSignal, devicePower, flags, reserved（均为无符号字节）
 *       flags: bit0 有fhr1, bit1 有fhr2, bit2 有宫缩, bit3 有afm, bit4 afmFlag, bit5 tocoFlag, bit6 胎动(设备按键)
 *   type 0x02 声音帧：payload 为 16位小端 单声道 PCM，采样率 4000Hz
 * </pre>
 * 校验失败的帧丢弃，并从下一个字节重新寻找帧头。
 */
public class BluetoothService extends Service {

    private static final String TAG = "BluetoothService";

    /**
     * 串口服务（SPP）UUID
     */
    public static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /**
     * The header and type constants are compared against unsigned values (byte & 0xFF) in
     * FrameParser.parse().
     */
    public static final int FRAME_HEAD_1 = 0x55;
    public static final int FRAME_HEAD_2 = 0xAA;
    public static final int FRAME_TYPE_FHR = 0x01;
    public static final int FRAME_TYPE_SOUND = 0x02;
    /**
     * Heart-rate frames shorter than this are skipped. Longer ones are accepted, but only payload
     * bytes 0 to 6 are read.
     */
    public static final int FHR_PAYLOAD_LENGTH = 8;

    /**
     * 录音参数
     */
    public static final int SAMPLE_RATE = 4000;
    public static final int CHANNELS = 1;
    /**
     * Together with SAMPLE_RATE these give the header's byte rate 4000*1*16/8 = 8000 bytes per
     * second and a block align of 2.
     */
    public static final int BITS_PER_SAMPLE = 16;

    /**
     * Each method runs on the main thread. The field holding the callback can be replaced or
     * nulled at any time, so every posted runnable rereads it.
     */
    public interface Callback {
        void onDeviceConnected();

        void onDeviceConnectFailed();

        void onDeviceDisconnected();

        void onMonitoring(FhrData fhrData);

        void onMonitorFinished();
    }

    public class BluetoothBinder extends Binder {
        public BluetoothService getService() {
            return BluetoothService.this;
        }
    }

    private final BluetoothBinder binder = new BluetoothBinder();
    /**
     * Posts callbacks from the worker thread to the main looper.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Guards recording, wavFile, wavDataLength and the finishNotified decision between the worker
     * thread and callers of recordFinished() or cancel().
     */
    private final Object recordLock = new Object();

    /**
     * Set only in onBind. If it is null, work() reports onDeviceConnectFailed and stops.
     */
    private BluetoothDevice device;
    private volatile Callback callback;
    /**
     * It is volatile so that cancel() on another thread can close it. Closing it makes a blocking
     * connect() or read() on the worker throw.
     */
    private volatile BluetoothSocket socket;
    /**
     * work() compares this field to its own thread to tell whether cancel() has since detached it.
     */
    private volatile Thread workThread;
    private volatile boolean working = false;

    /**
     * 是否正在录制（连接成功后开始，recordFinished 后结束）
     */
    private volatile boolean recording = false;
    /**
     * It is set once onMonitorFinished has been queued, or when cancel() ends recording silently.
     * start() resets it, so each session reports finish at most once.
     */
    private boolean finishNotified = false;
    /**
     * 下一个心率样本打上胎动标记
     */
    private volatile boolean pendingFM = false;

    private RandomAccessFile wavFile;
    /**
     * Counts PCM bytes written after the 44-byte header. closeWavFile writes this count into the
     * header.
     */
    private long wavDataLength = 0;
    /**
     * The path is kept after the file is closed. It is null if the file could not be created.
     */
    private String soundPath;

    @Override
    public IBinder onBind(Intent intent) {
        if (intent != null) {
            device = intent.getParcelableExtra("device");
        }
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Disconnects once clients unbind. An unfinished recording is closed without
        // onMonitorFinished.
        cancel();
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        cancel();
        super.onDestroy();
    }

    public void setCallBack(Callback callback) {
        this.callback = callback;
    }

    /**
     * 在后台线程连接胎心仪并开始监护
     */
    public synchronized void start() {
        // A second start() is ignored while working is still true. working is cleared only by
        // cancel() or when work() ends.
        if (working) {
            return;
        }
        working = true;
        finishNotified = false;
        workThread = new Thread(new Runnable() {
            @Override
            public void run() {
                work();
            }
        }, "fhr-bluetooth");
        workThread.start();
    }

    /**
     * @return 是否正在录制
     */
    public boolean getRecordStatus() {
        return recording;
    }

    /**
     * 结束录制：关闭声音文件，回调一次 onMonitorFinished（主线程）
     */
    public void recordFinished() {
        boolean notify;
        // Returns at once when nothing is recording, so repeated calls, or calls after cancel(),
        // do nothing.
        synchronized (recordLock) {
            if (!recording) {
                return;
            }
            recording = false;
            closeWavFile();
            notify = !finishNotified;
            finishNotified = true;
        }
        if (notify) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    Callback cb = callback;
                    if (cb != null) {
                        cb.onMonitorFinished();
                    }
                }
            });
        }
    }

    /**
     * 断开连接，停止读取。未结束的录制只关闭文件，不再回调。
     */
    public void cancel() {
        // working is cleared first. The worker, woken by the socket close below, then treats the
        // read error as a requested stop and skips onDeviceDisconnected.
        working = false;
        synchronized (recordLock) {
            if (recording) {
                recording = false;
                finishNotified = true;
                closeWavFile();
            }
        }
        closeSocket();
        // The worker is not interrupted when cancel() runs on the worker itself. Nulling
        // workThread lets an older worker that later fails to connect see that it was detached.
        if (workThread != null && workThread != Thread.currentThread()) {
            workThread.interrupt();
        }
        workThread = null;
    }

    /**
     * 手动标记一次胎动：下一个心率样本的 fmFlag 为 1
     */
    public void setFM() {
        if (recording) {
            pendingFM = true;
        }
    }

    /**
     * 本次录音文件路径；cancel 和解绑后仍可读取
     */
    public String getSoundPath() {
        return soundPath;
    }

    //============================================================================== 后台读取

    private void work() {
        if (device == null) {
            notifyConnectFailed();
            working = false;
            return;
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            // An active discovery scan slows RFCOMM connection setup, so it is stopped first.
            adapter.cancelDiscovery();
        }
        InputStream in;
        BluetoothSocket s = null;
        try {
            s = device.createRfcommSocketToServiceRecord(SPP_UUID);
            // The socket is published before the blocking connect() so that cancel() can close it
            // mid-connect.
            socket = s;
            s.connect();
            in = s.getInputStream();
        } catch (IOException e) {
            Log.e(TAG, "connect failed", e);
            if (workThread != Thread.currentThread()) {//已取消，可能已开始新的连接，只关闭自己的 socket
                if (s != null) {
                    try {
                        s.close();
                    } catch (IOException ignored) {
                    }
                }
                return;
            }
            // This is still the current worker. A failure is reported only if nobody cancelled
            // meanwhile.
            closeSocket();
            if (working) {
                notifyConnectFailed();
            }
            working = false;
            return;
        }
        if (!working) {//连接过程中已取消
            closeSocket();
            return;
        }

        // The file is opened and recording is set in one locked step. If creation failed, wavFile
        // stays null: sound frames are dropped while heart-rate frames still flow.
        synchronized (recordLock) {
            openWavFile();
            recording = true;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Callback cb = callback;
                if (cb != null) {
                    cb.onDeviceConnected();
                }
            }
        });

        FrameParser parser = new FrameParser();
        byte[] buffer = new byte[1024];
        try {
            while (working) {
                int n = in.read(buffer);
                // A return of -1 means the remote end closed the stream. Because working is still
                // true, it is handled below as a lost connection.
                if (n < 0) {
                    break;
                }
                parser.put(buffer, n);
            }
        } catch (IOException e) {
            // After cancel() closes the socket this exception is expected, so it is not logged.
            if (working) {
                Log.e(TAG, "read failed", e);
            }
        }
        boolean lost = working;//不是主动取消，说明连接断了
        working = false;
        closeSocket();
        if (lost) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    Callback cb = callback;
                    if (cb != null) {
                        cb.onDeviceDisconnected();
                    }
                }
            });
            // 连接断开时结束本次录制，让界面可以保存已收到的数据
            recordFinished();
        }
    }

    private void notifyConnectFailed() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Callback cb = callback;
                if (cb != null) {
                    cb.onDeviceConnectFailed();
                }
            }
        });
    }

    /**
     * Runs on the worker thread. For example, flags 0x45 sets bits 0, 2 and 6, giving isHaveFhr1 =
     * 1, isHaveToco = 1 and fmFlag = 1.
     */
    private void onFhrFrame(byte[] payload) {
        if (!recording) {
            return;
        }
        final FhrData data = new FhrData();
        data.fhr1 = payload[0] & 0xFF;
        data.fhr2 = payload[1] & 0xFF;
        data.toco = payload[2] & 0xFF;
        data.afm = payload[3] & 0xFF;
        data.fhrSignal = payload[4] & 0xFF;
        data.devicePower = payload[5] & 0xFF;
        int flags = payload[6] & 0xFF;
        data.isHaveFhr1 = flags & 0x01;
        data.isHaveFhr2 = (flags >> 1) & 0x01;
        data.isHaveToco = (flags >> 2) & 0x01;
        data.isHaveAfm = (flags >> 3) & 0x01;
        data.afmFlag = (flags >> 4) & 0x01;
        data.tocoFlag = (flags >> 5) & 0x01;
        // 设备上按了胎动键，或手机上点了胎动（只标记一个样本）
        data.fmFlag = ((flags >> 6) & 0x01) == 1 || pendingFM ? 1 : 0;
        pendingFM = false;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Callback cb = callback;
                // recording is checked again on the main thread, so samples queued before
                // recordFinished() or cancel() are dropped instead of delivered late.
                if (cb != null && recording) {
                    cb.onMonitoring(data);
                }
            }
        });
    }

    /**
     * Raw PCM bytes are appended as-is. A 200-byte payload adds 100 samples, which is 25 ms at
     * 8000 bytes per second.
     */
    private void onSoundFrame(byte[] payload) {
        synchronized (recordLock) {
            if (!recording || wavFile == null) {
                return;
            }
            try {
                wavFile.write(payload);
                wavDataLength += payload.length;
            } catch (IOException e) {
                Log.e(TAG, "write wav failed", e);
            }
        }
    }

    /**
     * 按帧格式拆分字节流
     */
    private class FrameParser {
        /**
         * Holds unconsumed bytes from index 0 to size. It is used only on the worker thread.
         */
        private final byte[] buf = new byte[4096];
        private int size = 0;

        void put(byte[] data, int length) {
            for (int i = 0; i < length; i++) {
                if (size == buf.length) {
                    // 缓冲区满仍凑不出一帧，丢弃最早的字节
                    System.arraycopy(buf, 1, buf, 0, size - 1);
                    size--;
                }
                buf[size++] = data[i];
            }
            parse();
        }

        /**
         * Example: 55 AA 01 08 followed by the payload 140 0 10 0 3 4 5 0 and checksum 0xAB. The
         * sum is 1+8+140+10+3+4+5 = 171 = 0xAB and frameLength is 13, so the frame is dispatched
         * and pos advances by 13.
         */
        private void parse() {
            int pos = 0;
            while (true) {
                // 找帧头
                while (pos + 1 < size && !((buf[pos] & 0xFF) == FRAME_HEAD_1 && (buf[pos + 1] & 0xFF) == FRAME_HEAD_2)) {
                    pos++;
                }
                if (pos + 4 > size) {
                    break;//帧头、类型、长度还不全
                }
                int type = buf[pos + 2] & 0xFF;
                int len = buf[pos + 3] & 0xFF;
                // The longest frame is 4+255+1 = 260 bytes, which always fits in buf.
                int frameLength = 4 + len + 1;
                if (pos + frameLength > size) {
                    break;//等待更多数据
                }
                int sum = type + len;
                for (int i = 0; i < len; i++) {
                    sum += buf[pos + 4 + i] & 0xFF;
                }
                if ((sum & 0xFF) != (buf[pos + 4 + len] & 0xFF)) {
                    pos++;//校验失败，从下一个字节重新找帧头
                    continue;
                }
                byte[] payload = new byte[len];
                System.arraycopy(buf, pos + 4, payload, 0, len);
                // Frames of other types, and heart-rate frames with a short payload, are consumed
                // with no effect.
                if (type == FRAME_TYPE_FHR && len >= FHR_PAYLOAD_LENGTH) {
                    onFhrFrame(payload);
                } else if (type == FRAME_TYPE_SOUND) {
                    onSoundFrame(payload);
                }
                pos += frameLength;
            }
            // Moves the unparsed tail to the front of buf so the next put() appends after it.
            if (pos > 0) {
                System.arraycopy(buf, pos, buf, 0, size - pos);
                size -= pos;
            }
        }
    }

    //============================================================================== wav 文件

    private void openWavFile() {
        // The file is created under the app's internal files directory and named by the current
        // time in milliseconds.
        File dir = new File(getFilesDir(), "luckcome/sound");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, System.currentTimeMillis() + ".wav");
        try {
            wavFile = new RandomAccessFile(file, "rw");
            // Truncates any existing file of the same name.
            wavFile.setLength(0);
            // Writes a placeholder header with zero lengths. closeWavFile() overwrites it.
            wavFile.write(wavHeader(0));
            wavDataLength = 0;
            soundPath = file.getAbsolutePath();
        } catch (IOException e) {
            Log.e(TAG, "create wav failed", e);
            wavFile = null;
            soundPath = null;
        }
    }

    /**
     * Callers hold recordLock.
     */
    private void closeWavFile() {
        if (wavFile == null) {
            return;
        }
        try {
            // wavFile is closed and nulled even when the header rewrite fails.
            wavFile.seek(0);
            wavFile.write(wavHeader(wavDataLength));
        } catch (IOException e) {
            Log.e(TAG, "finish wav failed", e);
        } finally {
            try {
                wavFile.close();
            } catch (IOException e) {
                Log.e(TAG, "close wav failed", e);
            }
            wavFile = null;
        }
    }

    /**
     * 44字节的 PCM wav 文件头
     */
    private static byte[] wavHeader(long dataLength) {
        long byteRate = SAMPLE_RATE * CHANNELS * BITS_PER_SAMPLE / 8;
        int blockAlign = CHANNELS * BITS_PER_SAMPLE / 8;
        // The RIFF size covers everything after the first 8 header bytes. For example, 8000 data
        // bytes give 8036.
        long riffLength = dataLength + 36;
        byte[] h = new byte[44];
        h[0] = 'R';
        h[1] = 'I';
        h[2] = 'F';
        h[3] = 'F';
        writeIntLE(h, 4, riffLength);
        h[8] = 'W';
        h[9] = 'A';
        h[10] = 'V';
        h[11] = 'E';
        h[12] = 'f';
        h[13] = 'm';
        h[14] = 't';
        h[15] = ' ';
        writeIntLE(h, 16, 16);//fmt 块长度
        h[20] = 1;//PCM
        h[21] = 0;
        h[22] = (byte) CHANNELS;
        h[23] = 0;
        writeIntLE(h, 24, SAMPLE_RATE);
        writeIntLE(h, 28, byteRate);
        h[32] = (byte) blockAlign;
        h[33] = 0;
        h[34] = (byte) BITS_PER_SAMPLE;
        h[35] = 0;
        h[36] = 'd';
        h[37] = 'a';
        h[38] = 't';
        h[39] = 'a';
        writeIntLE(h, 40, dataLength);
        return h;
    }

    /**
     * Writes the low 32 bits of value, least significant byte first. For example, 8036 = 0x1F64
     * becomes 64 1F 00 00.
     */
    private static void writeIntLE(byte[] b, int offset, long value) {
        b[offset] = (byte) (value & 0xFF);
        b[offset + 1] = (byte) ((value >> 8) & 0xFF);
        b[offset + 2] = (byte) ((value >> 16) & 0xFF);
        b[offset + 3] = (byte) ((value >> 24) & 0xFF);
    }

    //============================================================================== 工具

    private void closeSocket() {
        // Reads and clears the shared field before closing, so later calls find null.
        BluetoothSocket s = socket;
        socket = null;
        if (s != null) {
            try {
                s.close();
            } catch (IOException e) {
                Log.e(TAG, "close socket failed", e);
            }
        }
    }

    private void runOnMain(Runnable r) {
        // On the main thread the runnable runs immediately. For example, a main-thread
        // recordFinished() delivers onMonitorFinished before it returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }
}

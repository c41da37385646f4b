/*
 * Stand-in for the Kangkang blood pressure BLE SDK (com.kang), which no registry serves.
 * There is no BLE monitor behind it. The monitor's readings come from a file named by the
 * system property "kang.bp.readings": one measurement per line, "systolic/diastolic/pulse"
 * (blank lines and lines starting with '#' are skipped). Each startBPMeasurement() of a BTMeasure
 * takes the next line of the file, on a worker thread: the state goes CONNECTING, CONNECTED, then
 * OnDataAvailable delivers the reading. With no property, no file, or no line left, there is no
 * monitor: the state goes CONNECTING, then DISCONNECTED, and no reading comes. close() ends the
 * connection (DISCONNECTED if it was connected) and drops a measurement still running.
 */
package com.kang.bluetooth.le;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.util.Log;

import com.kang.data.BPMeasurementInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class BTMeasure {
    private static final String TAG = "BTMeasure";
    /** System property naming the file of readings. */
    public static final String PROPERTY = "kang.bp.readings";

    private final Context context;
    private volatile IMeasurementResultCallBack resultCallBack;
    private volatile IDeviceConnectStateCallBack connectStateCallBack;
    private boolean initialized;
    private boolean connected;
    /** Lines of the file used so far by this instance. */
    private int used;
    /** Bumped by close(), so a measurement still running delivers nothing. */
    private int session;

    public BTMeasure(Context context) {
        this.context = context;
    }

    /** True when the phone has Bluetooth. */
    public synchronized boolean initialize() {
        initialized = BluetoothAdapter.getDefaultAdapter() != null;
        return initialized;
    }

    public void setMeasurementResultCallBack(IMeasurementResultCallBack callBack) {
        this.resultCallBack = callBack;
    }

    public void setDeviceConnectStatusCallBack(IDeviceConnectStateCallBack callBack) {
        this.connectStateCallBack = callBack;
    }

    public synchronized void startBPMeasurement() {
        if (!initialized) {
            Log.w(TAG, "startBPMeasurement before initialize");
            return;
        }
        final int mySession = session;
        new Thread(new Runnable() {
            @Override
            public void run() {
                measure(mySession);
            }
        }, "kang-bp").start();
    }

    public synchronized void close() {
        session++;
        initialized = false;
        if (connected) {
            connected = false;
            state(IDeviceConnectStateCallBack.STATE_DISCONNECTED);
        }
    }

    private void measure(int mySession) {
        BPMeasurementInfo info;
        synchronized (this) {
            if (mySession != session) {
                return;
            }
            state(IDeviceConnectStateCallBack.STATE_CONNECTING);
            info = nextReading();
            if (info == null) {
                connected = false;
                state(IDeviceConnectStateCallBack.STATE_DISCONNECTED);
                return;
            }
            connected = true;
            state(IDeviceConnectStateCallBack.STATE_CONNECTED);
        }
        IMeasurementResultCallBack callBack = resultCallBack;
        if (callBack != null) {
            synchronized (this) {
                if (mySession != session) {
                    return;
                }
            }
            callBack.OnDataAvailable(info);
        }
    }

    private void state(int state) {
        IDeviceConnectStateCallBack callBack = connectStateCallBack;
        if (callBack != null) {
            callBack.onConnectStateChange(state);
        }
    }

    /** The next unused reading of the file, or null when there is none. */
    private BPMeasurementInfo nextReading() {
        List<String> lines = readLines();
        while (used < lines.size()) {
            String line = lines.get(used++);
            String[] parts = line.split("/");
            try {
                if (parts.length == 3) {
                    return new BPMeasurementInfo(Integer.parseInt(parts[0].trim()),
                            Integer.parseInt(parts[1].trim()), Integer.parseInt(parts[2].trim()));
                }
            } catch (NumberFormatException e) {
                // falls through to the warning
            }
            Log.w(TAG, "not \"systolic/diastolic/pulse\": " + line);
        }
        return null;
    }

    private static List<String> readLines() {
        List<String> lines = new ArrayList<String>();
        String path = System.getProperty(PROPERTY);
        if (path == null || path.trim().length() == 0) {
            return lines;
        }
        File file = new File(path.trim());
        if (!file.isFile()) {
            Log.w(TAG, PROPERTY + " names no file: " + path);
            return lines;
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8));
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.length() > 0 && !line.startsWith("#")) {
                    lines.add(line);
                }
            }
        } catch (IOException e) {
            Log.w(TAG, "cannot read " + file, e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    // nothing more to do
                }
            }
        }
        return lines;
    }
}

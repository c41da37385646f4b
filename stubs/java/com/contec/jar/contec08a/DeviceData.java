/*
 * Stand-in for the Contec CONTEC08A blood pressure monitor SDK (com.contec.jar.contec08a), which
 * no registry serves. The readings of the last transfer, oldest first, each in the SDK's byte
 * layout: [0..1] systolic mmHg (big-endian), [2] diastolic mmHg, [3] pulse /min, [4] state (0),
 * [5] year - 2000, [6] month, [7] day, [8] hour, [9] minute, [10] second.
 */
package com.contec.jar.contec08a;

import java.util.ArrayList;

public class DeviceData {
    public ArrayList<byte[]> mData_blood = new ArrayList<byte[]>();
}

/*
 * Pairs an integer code with a body whose recordList holds HealthDataBean records.
 */
package com.soltalio.searchdevice.entity;

import com.soltalio.searchdevice.model.HealthDataBean;

import java.util.ArrayList;

public class DeviceDataEntity {
    public RecordData body;
    public int code;

    /**
     * Non-static, so each RecordData instance belongs to an enclosing DeviceDataEntity.
     */
    public class RecordData{
        public ArrayList<HealthDataBean> recordList;
    }
}

/*
 * Carries one binding record id; Gson drops the field when it is null, so an unset id serializes
 * as an empty object.
 */
package com.soltalio.devicehttp.parse;

import java.io.Serializable;

public class BindParse implements Serializable {

    /**
     * 设备绑定记录id
     */
    private String deviceBindId;

    public String getDeviceBindId() {
        return deviceBindId;
    }

    public void setDeviceBindId(String deviceBindId) {
        this.deviceBindId = deviceBindId;
    }
}

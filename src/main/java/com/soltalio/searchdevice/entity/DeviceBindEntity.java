/*
 * Wraps a response made of an integer code and a DeviceBindData body.
 */
package com.soltalio.searchdevice.entity;

import com.soltalio.searchdevice.model.DeviceBindData;

import java.io.Serializable;

public class DeviceBindEntity implements Serializable {
    public int code;
    public DeviceBindData body;
}

/*
 * Pairs an integer code with a body list of DeviceBean items, the type that
 * MultipleChoiceGridAdapter displays.
 */
package com.soltalio.searchdevice.entity;

import com.soltalio.devicehttp.model.DeviceBean;

import java.io.Serializable;
import java.util.ArrayList;

public class SignsTypeEntity implements Serializable {
    public int code;
    public ArrayList<DeviceBean> body;
}

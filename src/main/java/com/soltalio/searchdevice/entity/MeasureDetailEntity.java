/*
 * Wraps a response made of an integer code and a MeasureDetailBean body.
 */
package com.soltalio.searchdevice.entity;

import com.soltalio.searchdevice.model.MeasureDetailBean;

import java.io.Serializable;

public class MeasureDetailEntity implements Serializable {
    public int code;
    public MeasureDetailBean body;
}

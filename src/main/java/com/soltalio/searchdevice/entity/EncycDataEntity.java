/*
 * Reply with a numeric code and an EncycData list in body.
 */
package com.soltalio.searchdevice.entity;

import com.soltalio.searchdevice.model.EncycData;

import java.util.ArrayList;

/**
 * 健康知识列表的应答
 */
public class EncycDataEntity {
    public int code;
    public ArrayList<EncycData> body;
}

/*
 * Groups a list of MCAction entries under a single int type code.
 */
package com.tortalix.pregnancyandroid.model;

import java.util.List;

/**
 * 对应胎儿记录列表对象
 */
public class ChildRecordGroup {
    public int type;
    public List<MCAction> list;
}

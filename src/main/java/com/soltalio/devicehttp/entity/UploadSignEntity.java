/*
 * Reply to a measurement upload whose body holds the new measureId string.
 */
package com.soltalio.devicehttp.entity;

import java.io.Serializable;

//===========上传测量指标（血压，血糖）
public class UploadSignEntity implements Serializable {
    public int code ;
    public MeasureIdBean body;

    public class MeasureIdBean implements Serializable {
     public     String measureId;
    }
}

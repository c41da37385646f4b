/*
 * Reply with status code, message text and a body kept as a plain string.
 */
package com.soltalio.devicehttp.entity;

import java.io.Serializable;

//=====================================================应答基类
public class StrBodyEntity implements Serializable {
    public int code;
    public String msg;
    public  String body;
}

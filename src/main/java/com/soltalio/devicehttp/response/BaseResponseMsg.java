/*
 * Reply with only a numeric code and a message; it is Serializable without a declared
 * serialVersionUID, so Java computes one from the class shape.
 */
package com.soltalio.devicehttp.response;

import java.io.Serializable;

/**
 * 只有 code 与 msg 的应答
 */
public class BaseResponseMsg implements Serializable {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}

/*
 * Registration reply with status code, message and the created Patient as body.
 */
package com.soltalio.devicehttp.entity.login;

import java.io.Serializable;

public class RegiestEntity  implements Serializable {
    public int code;
    public String msg;
    public Patient body;
}

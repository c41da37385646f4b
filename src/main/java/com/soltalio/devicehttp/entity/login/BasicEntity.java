/*
 * Reply whose body is a bare integer next to the status code.
 */
package com.soltalio.devicehttp.entity.login;

import java.io.Serializable;

public class BasicEntity implements Serializable {
    public int code;
    public int body;
}

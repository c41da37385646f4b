/*
 * Single no-argument callback that callers implement and invoke when a confirmation happens.
 */
package com.selrozo.syslib.comopnent;

public interface DialogConfirmCallBack {
    public abstract void confirminterface();
}

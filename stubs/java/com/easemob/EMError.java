/*
 * Stand-in for the Easemob chat SDK (com.easemob), which no registry serves.
 * Error codes the stand-in passes to EMCallBack.onError (its own values).
 */
package com.easemob;

public class EMError {
    /** Login without a user name or password. */
    public static final int INVALID_PASSWORD_USERNAME = 202;
    /** A message sent while no user is logged in. */
    public static final int USER_NOT_LOGIN = 201;
    /** A message without receiver or body. */
    public static final int MESSAGE_INVALID = 500;
    /** The account was logged in on another device; this one is logged out. */
    public static final int CONNECTION_CONFLICT = 206;

    private EMError() {
    }
}

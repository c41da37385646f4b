/*
 * Static holders for a token and a client id, both null until assigned.
 */
package com.selrozo.syslib.action;

public class SysSession {
	
	public static String tokenId = null; // 用户标识

	public static String clientId = null; // 手机标识
}

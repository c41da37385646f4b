/*
 * Response holder carrying only the integer status code of a reply.
 */
package com.soltalio.devicehttp.entity;

// 通讯返回结果的基类
public class EmptyEntity {
	public int code;
	
}

/*
 * A one-method contract: implementers put their action in doAction.
 */
package com.selrozo.syslib.action;

/**
 * 具体动作方法,创建类的时候必须的方法doAction，有点类似与监听onClick，setOnClickListener
 */
public interface SysActionInterface {
	public void doAction();
}

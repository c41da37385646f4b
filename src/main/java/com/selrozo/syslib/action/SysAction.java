/*
 * Base class holding one success listener and one fail listener, each set through its own setter.
 * The class never calls them itself, so subclasses decide when processSuccess or processFail
 * fires.
 */
package com.selrozo.syslib.action;

public abstract class SysAction {

	/** 成功回调监听 */
	public onSuccessListener mOnSuccessListener;
	/** 失败回调监听 */
	public onFailListener mOnFailListener;


	/**
	 * [外接设置过程回调成功监听]
	 */
	public void setOnSuccessListener(onSuccessListener listener) {
		this.mOnSuccessListener = listener;
	}

	/**
	 * [外接设置过程回调失败监听]
	 */
	public void setOnFailListener(onFailListener listener) {
		this.mOnFailListener = listener;
	}

	/**
	 * 回调接口（成功）
	 * 
	 */
	public interface onSuccessListener {
		void processSuccess(String result);
	}

	/**
	 * 回调接口（失败）
	 * 
	 */
	public interface onFailListener {

		void processFail(int code, String msg);
	}
}

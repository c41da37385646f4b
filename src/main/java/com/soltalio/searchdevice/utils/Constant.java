/*
 * Holds shared request and message codes, input-source ids and the mutable signTitle, which
 * SearchDeviceUtil.cleanDeviceBean resets to null at each launch.
 */
package com.soltalio.searchdevice.utils;

/**
 * 公共类
 * */
public class Constant {
	public static int CAPTURE_RESULT_CODE = 10001;
    public static int BindDevRequest= 101;
	public static String signTitle;
	public final static int WHAT_DID_LOAD_DATA = 0;
	public final static int WHAT_DID_ERR = 3;

	public static final int CODE_MANUAL_INPUT = 100;	//手动输入数据
	public static final int CODE_BLUETOOTH_ENABLED = 200;
	public static final int MSG_NO_DATA = 1001;

	/**
	 * The input-source ids are non-final statics, so any code can reassign them.
	 */
	public static int HAND_INPUT = 1; //手动输入数据
	public static int BLUE_TOOTH = 2;//蓝牙输入数据
	public static int SIM_INPUT = 3;//模拟输入数据

}

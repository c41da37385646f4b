/*
 * Bluetooth settings: the standard Serial Port Profile UUID and the name strings of the supported
 * devices; the two Object constants hold the same strings as CONTEC08A and CONTEC08A1.
 */
package com.soltalio.searchdevice.model;

/**
 * 蓝牙接口配置
 */
public class Constants {

	public static final String SPP_UUID = "00001101-0000-1000-8000-00805F9B34FB";

	/**
	 * 现在蓝牙设备对应的参数
	 */
	public static final String CONTEC08A = "NIBP010095";
	public static final String CMS50EW = "CMS50EW";

	public static final String CMS50EW1 = "SpO201";
	public static final Object DEVICE_NAME2 = "NIBP031217";
	public static final Object DEVICE_NAME1 = "NIBP010095";

	public static final String CONTEC08A1 = "NIBP031217";
}

/*
 * Holds the SPP UUID that each comm class uses to open its RFCOMM socket, plus device name
 * strings.
 */
package com.tortalix.pregnancyandroid.bluetooth;

public class Constants {
	public static final String SPP_UUID = "00001101-0000-1000-8000-00805F9B34FB";
	public static final String CMS50EW1 = "SpO201";//血氧
	public static final String CMS50EW = "CMS50EW";//血氧
	/**
	 * Typed Object, with the same value as CONTEC08A below.
	 */
	public static final Object DEVICE_NAME1 ="NIBP010095";//血压
	public static final Object DEVICE_NAME2 ="NIBP031217";//血压
	public static final String CONTEC08A1 = "NIBP031217";//血压
	public static final String CONTEC08A = "NIBP010095";//血压

}

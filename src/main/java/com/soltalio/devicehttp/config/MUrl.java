/*
 * Maps logical request names to the server method names sent in requests, filled once by a static
 * initializer and read through getUrl. Almost every key maps to itself; the one exception is
 * "bundlingDevice", which resolves to "bindMachines".
 */
package com.soltalio.devicehttp.config;

import java.util.HashMap;
import java.util.Map;

public class MUrl {

	/**
	 * The map is public and mutable, so any code can add or replace entries at runtime and getUrl
	 * will then return the new value.
	 */
	public static Map<String, String> mUrlMap = new HashMap<String, String>();
	static {
		//设备展示
		mUrlMap.put("findAllMachineTypes", "findAllMachineTypes");// 绑定页面所需的数据
		mUrlMap.put("findMachinesByType", "findMachinesByType");// 绑定页面所需的数据
		mUrlMap.put("saveUserTypes", "saveUserTypes");
		mUrlMap.put("getBindMachineInfo", "getBindMachineInfo");
		
		
		//绑定(解绑)操作
		mUrlMap.put("deviceUnbound", "deviceUnbound");// 设备解绑请求
		mUrlMap.put("bundlingDevice", "bindMachines");// 设备绑定请求
		mUrlMap.put("bindMachinesForKangkang", "bindMachinesForKangkang");
		
		
		// 获取当前绑定设备的指定的数据接口
		mUrlMap.put("getDeviceUserRecords", "getDeviceUserRecords");
		mUrlMap.put("toGuidePage","toGuidePage");
		mUrlMap.put("getDeviceUserType", "getDeviceUserType");
		mUrlMap.put("getBloodSugarDetail", "getBloodSugarDetail");
		mUrlMap.put("getBloodPressureDetail", "getBloodPressureDetail");
		mUrlMap.put("getStepDetail", "getStepDetail");
		mUrlMap.put("getSleepDetail", "getSleepDetail");
		mUrlMap.put("getTemperatureDetail", "getTemperatureDetail");
		mUrlMap.put("getWeightDetail", "getWeightDetail");
		mUrlMap.put("findEncycListById","findEncycListById");
		mUrlMap.put("findDeviceListByType","findDeviceListByType");
		mUrlMap.put("getMachineById","getMachineById");
		mUrlMap.put("updateUserHeight","updateUserHeight");
		//数据上传接口
		mUrlMap.put("upLoadDeviceSugarData", "upLoadDeviceSugarData");
		mUrlMap.put("upLoadDevicePressureData", "upLoadDevicePressureData");
		mUrlMap.put("upLoadDeviceWeightData", "upLoadDeviceWeightData");
		mUrlMap.put("upLoadDeviceTemperatureData", "upLoadDeviceTemperatureData");
		mUrlMap.put("upLoadDeviceStepData", "upLoadDeviceStepData");
		mUrlMap.put("upLoadDeviceSleepData", "upLoadDeviceSleepData");
		//登录注册接口
		mUrlMap.put("sendValidateCode","sendValidateCode");//发送验证码
		mUrlMap.put("sendVCodeForNotRegisterPatient","sendVCodeForNotRegisterPatient");//为未注册用户发送验证码
		mUrlMap.put("createPatientUser", "createPatientUser");// 创建用户
		mUrlMap.put("doChangePwd","doChangePwd");//修改密码接口

		}
	
	public static String getUrl(String key){
		// Returns null for a key that was never put, for example getUrl("bindMachines"), since
		// that name exists only as a value; a null key also returns null because HashMap accepts
		// it.
		return mUrlMap.get(key);
	}
	
}

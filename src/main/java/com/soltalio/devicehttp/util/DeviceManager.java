/*
 * Builds and sends the device-related requests. Each method reads the caller's arguments or the
 * shared UserBean.mpid and UserBean.appId and turns them into a JSON object. That object becomes
 * the only element of a JSON array, and the array text goes to RestPostNaLiUtil.restRequest with a
 * URL looked up by key, a service name and the caller's callback. Guide and type-selection calls
 * target hs.deviceGuideService, while device lookup, binding and unbinding target
 * hs.deviceService. The UserBean values are read at call time, so they must be set before these
 * methods run. Gson omits null fields, so an unset user id is sent as an empty object.
 */
package com.soltalio.devicehttp.util;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.soltalio.devicehttp.config.MUrl;
import com.soltalio.devicehttp.config.RestPostNaLiUtil;
import com.soltalio.devicehttp.config.UserBean;
import com.soltalio.devicehttp.impl.SelrozoClientCallback;
import com.soltalio.devicehttp.model.MachineBean;
import com.soltalio.devicehttp.parse.BasicParse;
import com.soltalio.devicehttp.parse.BindDeviceKKParse;
import com.soltalio.devicehttp.parse.BindDeviceParse;
import com.soltalio.devicehttp.parse.BindParse;
import com.soltalio.devicehttp.parse.FindTypeDeviceParse;
import com.soltalio.devicehttp.parse.MyDeviceSendParse;
import com.soltalio.devicehttp.parse.SaveUserTypesDetailsParse;
import com.soltalio.devicehttp.parse.SaveUserTypesParse;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: api交互类
 */
public class DeviceManager {

    /**
     * 获取所有设备类型
     */
    public static void findAllMachineTypes(Context mContext, SelrozoClientCallback mSelrozoClientCallback) {
        // Takes no request parameters, so the body is an empty string rather than an array.
        RestPostNaLiUtil.restRequest(mContext, MUrl.getUrl("findAllMachineTypes"), "hs.deviceGuideService", "",
                mSelrozoClientCallback);
    }

    /**
     * 获取用户设置的类型 接口请求
     *
     * @param mContext
     * @param mSelrozoClientCallback
     */
    public static void getDeviceUserType(Context mContext, SelrozoClientCallback mSelrozoClientCallback) {
        BasicParse basicParse = new BasicParse();
        basicParse.setUserId(UserBean.mpid);
        // The Gson output is reparsed into a JSONObject only so it can be placed in the array;
        // with mpid u1 the body becomes [{"userId":"u1"}].
        String mydeviceStr = new Gson().toJson(basicParse);
        JSONArray jsonArray = new JSONArray();
        try {
            JSONObject jsonObject = new JSONObject(mydeviceStr);
            jsonArray.put(0, jsonObject);
        } catch (JSONException e) {
            // A parse failure is only logged, as in the other methods here, and the request is
            // still sent with the array left empty as [].
            e.printStackTrace();
        }
        RestPostNaLiUtil.restRequest(mContext, MUrl.getUrl("getDeviceUserType"), "hs.deviceGuideService", jsonArray.toString(),
                mSelrozoClientCallback);
    }

    /**
     * 查询某个类型下的设备
     */
    public static void findMachinesByType(Context mContext, String deviceType, SelrozoClientCallback mSelrozoClientCallback) {
        JSONObject obj = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            // Builds the object directly instead of through Gson; a null deviceType makes put
            // remove the key, leaving [{}] as the body.
            obj.put("deviceType", deviceType);
            array.put(0, obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestPostNaLiUtil.restRequest(mContext, MUrl.getUrl("findMachinesByType"), "hs.deviceService", array.toString(),
                mSelrozoClientCallback);
    }

    /**
     * 获取已绑定的设备
     *
     * @param mContext
     * @param mSelrozoClientCallback
     */
    public static void getBindMachineInfo(Context mContext, SelrozoClientCallback mSelrozoClientCallback) {
        MyDeviceSendParse myDeviceSendParse = new MyDeviceSendParse();
        myDeviceSendParse.setUserId(UserBean.mpid);
        myDeviceSendParse.setAppId(UserBean.appId);
        // Fixed window of start 0 and limit 20; no parameter lets a caller ask for another range.
        myDeviceSendParse.setStart(0);
        myDeviceSendParse.setLimit(20);
        String mydeviceStr = new Gson().toJson(myDeviceSendParse);
        // Logs the full request body, including the user and app ids, at debug level.
        Log.d("sssssssssss", mydeviceStr);
        JSONArray jsonArray = new JSONArray();
        try {
            JSONObject jsonObject = new JSONObject(mydeviceStr);
            jsonArray.put(0, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestPostNaLiUtil.restRequest(mContext, MUrl.getUrl("getBindMachineInfo"), "hs.deviceService", jsonArray.toString(),
                mSelrozoClientCallback);
    }

    /**
     * 根据类型获取设备列表
     *
     * @param mContext
     * @param deviceType
     * @param mSelrozoClientCallback
     */
    public static void getBindMachineForType(Context mContext, String deviceType, SelrozoClientCallback mSelrozoClientCallback) {
        FindTypeDeviceParse findTypeDeviceParse = new FindTypeDeviceParse();
        findTypeDeviceParse.setUserId(UserBean.mpid);
        // The request goes to the findDeviceListByType URL key, which differs from this method's
        // name.
        findTypeDeviceParse.setDeviceType(deviceType);
        String myDeviceStr = new Gson().toJson(findTypeDeviceParse);
        JSONArray jsonArray = new JSONArray();
        try {
            JSONObject jsonObject = new JSONObject(myDeviceStr);
            jsonArray.put(0, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestPostNaLiUtil.restRequest(mContext, MUrl.getUrl("findDeviceListByType"), "hs.deviceService", jsonArray.toString(),
                mSelrozoClientCallback);
    }


    /**
     * 用户选中设备
     *
     * @param mContext
     * @param selectList
     * @param mSelrozoClientCallback
     */
    public static void saveUserTypes(Context mContext, List<SaveUserTypesDetailsParse> selectList, SelrozoClientCallback mSelrozoClientCallback) {
        SaveUserTypesParse saveUserTypesParse = new SaveUserTypesParse();
        saveUserTypesParse.userId = UserBean.mpid;
        // The caller's list object goes into the request as is; an empty list is sent as
        // "typeList":[], while Gson omits a null list.
        saveUserTypesParse.typeList = selectList;
        String dataStr = new Gson().toJson(saveUserTypesParse);
        JSONArray array = new JSONArray();
        try {
            JSONObject obj = new JSONObject(dataStr);
            array.put(0, obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestPostNaLiUtil.restRequest(mContext, MUrl.getUrl("saveUserTypes"), "hs.deviceGuideService", array.toString(),
                mSelrozoClientCallback);
    }

    /**
     * 校验进入额设备列表页
     *
     * @param mContext
     * @param mSelrozoClientCallback
     */
    public static void getUserStatus(Context mContext, SelrozoClientCallback mSelrozoClientCallback) {
        BasicParse basicParse = new BasicParse();
        basicParse.setUserId(UserBean.mpid);
        String mydeviceStr = new Gson().toJson(basicParse);
        JSONArray jsonArray = new JSONArray();
        try {
            JSONObject jsonObject = new JSONObject(mydeviceStr);
            jsonArray.put(0, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Same user-id-only body as getDeviceUserType, but sent to the toGuidePage key.
        RestPostNaLiUtil.restRequest(mContext, MUrl.getUrl("toGuidePage"), "hs.deviceGuideService", jsonArray.toString(),
                mSelrozoClientCallback);
    }

    /**
     * 解绑设备
     *
     * @param mContexts
     * @param bindId
     * @param mSelrozoClientCallback
     */
    public static void unbundlingDevice(Context mContexts, String bindId, SelrozoClientCallback mSelrozoClientCallback) {

        BindParse bindBean = new BindParse();
        // Gson drops a null bindId, so the body becomes [{}] and carries no record id.
        bindBean.setDeviceBindId(bindId);
        String unbindStr = new Gson().toJson(bindBean);
        JSONArray jsonArray = new JSONArray();
        try {
            JSONObject jsonObject = new JSONObject(unbindStr);
            jsonArray.put(0, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestPostNaLiUtil.restRequest(mContexts, MUrl.getUrl("deviceUnbound"), "hs.deviceService", jsonArray.toString(),
                mSelrozoClientCallback);
    }

    /**
     * 绑定设备
     *
     * @param mContext
     * @param device
     * @param mSelrozoClientCallback
     */
    public static void bundlingDevice(Context mContext, MachineBean device, SelrozoClientCallback mSelrozoClientCallback) {
        new Gson().toJson(device);
        BindDeviceParse bindDeviceParse = new BindDeviceParse();
        bindDeviceParse.setUserId(UserBean.mpid);
        // device must be non-null, because its getters are called from here on and would throw
        // NullPointerException.
        bindDeviceParse.setDeviceId(device.getDeviceId());
        bindDeviceParse.setDeviceCode(device.getDeviceCode());
        bindDeviceParse.setDeviceBrand(device.getDeviceBrand());
        bindDeviceParse.setDeviceType(device.getDeviceType());
        // The connection type is fixed at 1 whatever device.getConType() holds; appType is not set
        // here, so BindDeviceParse's default of 2 is sent.
        bindDeviceParse.setConType(1);
        bindDeviceParse.setAppId(UserBean.appId);
        String unbindStr = new Gson().toJson(bindDeviceParse);
        JSONArray jsonArray = new JSONArray();
        try {
            JSONObject jsonObject = new JSONObject(unbindStr);
            jsonArray.put(0, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestPostNaLiUtil.restRequest(mContext, MUrl.getUrl("bundlingDevice"), "hs.deviceService", jsonArray.toString(),
                mSelrozoClientCallback);

    }

    /**
     * 根据设备id查询设备
     *
     * @param mContext
     * @param deviceId
     * @param mSelrozoClientCallback
     */
    public static void findMachineById(Context mContext, String deviceId, SelrozoClientCallback mSelrozoClientCallback) {
        JSONObject obj = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            // A null deviceId removes the key, so the request carries [{}].
            obj.put("deviceId", deviceId);
            array.put(0, obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestPostNaLiUtil.restRequest(mContext, MUrl.getUrl("getMachineById"), "hs.deviceService", array.toString(),
                mSelrozoClientCallback);
    }

    /**
     * 康康绑定成功上传服务器
     *
     * @param mContext
     * @param bindDeviceParse
     * @param mSelrozoClientCallback
     */
    public static void bindMachinesForKangkang(Context mContext, BindDeviceKKParse bindDeviceParse, SelrozoClientCallback mSelrozoClientCallback) {
        // The caller's BindDeviceKKParse is serialized as given, and no user or app id is added
        // from UserBean.
        String bindStr = new Gson().toJson(bindDeviceParse);
        // Logs the whole bind body at debug level before sending.
        Log.d("sssssssssssssssss", bindStr);
        JSONArray jsonArray = new JSONArray();
        try {
            JSONObject jsonObject = new JSONObject(bindStr);
            jsonArray.put(0, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestPostNaLiUtil.restRequest(mContext, MUrl.getUrl("bindMachinesForKangkang"), "hs.deviceService",
                jsonArray.toString(),
                mSelrozoClientCallback);
    }

}

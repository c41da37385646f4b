/*
 * Sends measurement data and record queries to hs.deviceDataService through
 * RestPostNaLiUtil.restRequest, passing the caller's callback straight through. The six upload
 * methods forward the caller's string unchanged as the request body, so the caller must build that
 * body first. The other methods build a one-object JSON array themselves, either by Gson from a
 * parse object or by putting a single key into a JSONObject. A measurement type code picks which
 * detail endpoint is called.
 */
package com.soltalio.devicehttp.util;

import android.content.Context;

import com.google.gson.Gson;
import com.soltalio.devicehttp.config.MUrl;
import com.soltalio.devicehttp.config.RestPostNaLiUtil;
import com.soltalio.devicehttp.impl.SelrozoClientCallback;
import com.soltalio.devicehttp.parse.SaveHeightParse;
import com.soltalio.devicehttp.parse.UnBindDeviceParse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserDataManager {

    /**
     * 上传血糖
     *
     * @param mContext
     * @param strData
     * @param mSelrozoClientCallback
     */
    public static void upLoadSugar(Context mContext, String strData, SelrozoClientCallback mSelrozoClientCallback) {
        // strData is neither wrapped nor checked here; it is sent exactly as passed, unlike in the
        // array-building methods below.
        RestPostNaLiUtil.restRequest(mContext, MUrl.getUrl("upLoadDeviceSugarData"), "hs.deviceDataService", strData,
                mSelrozoClientCallback);
    }

    /**
     * 上传血压
     *
     * @param mContext
     * @param strData
     * @param mSelrozoClientCallback
     */
    public static void upLoadPressure(Context mContext, String strData, SelrozoClientCallback mSelrozoClientCallback) {
        RestPostNaLiUtil.restRequest(mContext, MUrl.getUrl("upLoadDevicePressureData"), "hs.deviceDataService", strData,
                mSelrozoClientCallback);
    }

    /**
     * 上传体温
     *
     * @param mContext
     * @param strData
     * @param mSelrozoClientCallback
     */
    public static void upLoadTemp(Context mContext, String strData, SelrozoClientCallback mSelrozoClientCallback) {
        RestPostNaLiUtil.restRequest(mContext, MUrl.getUrl("upLoadDeviceTemperatureData"), "hs.deviceDataService", strData,
                mSelrozoClientCallback);
    }

    /**
     * 上传体重
     *
     * @param mContext
     * @param strData
     * @param mSelrozoClientCallback
     */

    public static void upLoadWeight(Context mContext, String strData, SelrozoClientCallback mSelrozoClientCallback) {
        RestPostNaLiUtil.restRequest(mContext, MUrl.getUrl("upLoadDeviceWeightData"), "hs.deviceDataService", strData,
                mSelrozoClientCallback);
    }

    /**
     * 上传睡眠
     *
     * @param mContext
     * @param strData
     * @param mSelrozoClientCallback
     */
    public static void upLoadSleep(Context mContext, String strData, SelrozoClientCallback mSelrozoClientCallback) {
        RestPostNaLiUtil.restRequest(mContext, MUrl.getUrl("upLoadDeviceSleepData"), "hs.deviceDataService", strData,
                mSelrozoClientCallback);
    }

    /**
     * 上传计步
     *
     * @param mContext
     * @param strData
     * @param mSelrozoClientCallback
     */
    public static void upLoadStep(Context mContext, String strData, SelrozoClientCallback mSelrozoClientCallback) {
        RestPostNaLiUtil.restRequest(mContext, MUrl.getUrl("upLoadDeviceStepData"), "hs.deviceDataService", strData,
                mSelrozoClientCallback);
    }

    /**
     * 分页获取设备用户记录
     *
     * @param mContext
     * @param parse
     * @param mSelrozoClientCallback
     */
    public static void getDeviceUserRecords(Context mContext, final UnBindDeviceParse parse, SelrozoClientCallback mSelrozoClientCallback) {
        // The caller's parse object is serialized as given, and Gson omits its null fields.
        String mydeviceStr = new Gson().toJson(parse);
        JSONArray jsonArray = new JSONArray();
        try {
            JSONObject jsonObject = new JSONObject(mydeviceStr);
            jsonArray.put(0, jsonObject);
        } catch (JSONException e) {
            // A parse failure is only logged, and the request still goes out with an empty array
            // [].
            e.printStackTrace();
        }
        RestPostNaLiUtil.restRequest(mContext, MUrl.getUrl("getDeviceUserRecords"), "hs.deviceDataService",
                jsonArray.toString(),
                mSelrozoClientCallback);
    }

    /**
     * 查询设备测量记录详情
     *
     * @param mContext
     * @param measureId
     * @param measureTypes
     * @param mSelrozoClientCallback
     */
    public static void findMeasureDetail(Context mContext, String measureId, String measureTypes, SelrozoClientCallback mSelrozoClientCallback) {
        JSONObject obj = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            // A null measureId removes the key, leaving [{}] as the body.
            obj.put("measureId", measureId);
            array.put(0, obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Type codes map to endpoints as 1 blood sugar, 2 blood pressure, 3 weight, 4 temperature,
        // 5 steps and 6 sleep; for "3" the getWeightDetail key is used. Any other code matches no
        // case, so no request is sent and this method never touches the callback. A null
        // measureTypes throws NullPointerException from the switch.
        switch (measureTypes) {
            case "1":
                // Each case sends the same single-key body; only the URL key changes.
                RestPostNaLiUtil.restRequest(mContext, MUrl.getUrl("getBloodSugarDetail"), "hs.deviceDataService", array.toString(),
                        mSelrozoClientCallback);
                break;
            case "2":
                RestPostNaLiUtil.restRequest(mContext, MUrl.getUrl("getBloodPressureDetail"), "hs.deviceDataService", array.toString(),
                        mSelrozoClientCallback);
                break;
            case "3":
                RestPostNaLiUtil.restRequest(mContext, MUrl.getUrl("getWeightDetail"), "hs.deviceDataService", array.toString(),
                        mSelrozoClientCallback);
                break;
            case "4":
                RestPostNaLiUtil.restRequest(mContext, MUrl.getUrl("getTemperatureDetail"), "hs.deviceDataService", array.toString(),
                        mSelrozoClientCallback);
                break;
            case "5":
                RestPostNaLiUtil.restRequest(mContext, MUrl.getUrl("getStepDetail"), "hs.deviceDataService", array.toString(),
                        mSelrozoClientCallback);
                break;
            case "6":
                RestPostNaLiUtil.restRequest(mContext, MUrl.getUrl("getSleepDetail"), "hs.deviceDataService", array.toString(),
                        mSelrozoClientCallback);
                break;
        }
    }

    /**
     * @param mContext
     * @param encycType
     * @param mSelrozoClientCallback
     */
    public static void findEncycList(Context mContext, String encycType, SelrozoClientCallback mSelrozoClientCallback) {
        JSONObject obj = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            // The body key is encycType, although the URL key is findEncycListById.
            obj.put("encycType", encycType);
            array.put(0, obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestPostNaLiUtil.restRequest(mContext, MUrl.getUrl("findEncycListById"), "hs.deviceDataService",
                array.toString(),
                mSelrozoClientCallback);
    }

    /**
     * 上传身高
     */
    public static void uploadHeight(Context mContext, SaveHeightParse saveHeightParse, SelrozoClientCallback mSelrozoClientCallback) {
        // The caller's SaveHeightParse is serialized as given and sent to the updateUserHeight
        // key.
        String heightStr = new Gson().toJson(saveHeightParse);
        JSONArray jsonArray = new JSONArray();
        try {
            JSONObject jsonObject = new JSONObject(heightStr);
            jsonArray.put(0, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestPostNaLiUtil.restRequest(mContext, MUrl.getUrl("updateUserHeight"), "hs.deviceDataService",
                jsonArray.toString(),
                mSelrozoClientCallback);
    }

}

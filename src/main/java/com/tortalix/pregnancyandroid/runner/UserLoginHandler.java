/*
 * Re-sends the login request with stored credentials and reports the outcome on the main thread.
 * userLogin checks the credentials, then on a pool thread posts them and passes the reply to
 * handleReply, which maps each failure to an error code or normalises the first user object; every
 * result goes through mainHandler.
 */
package com.tortalix.pregnancyandroid.runner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tortalix.pregnancyandroid.util.HTTPGetTool;
import com.tortalix.pregnancyandroid.util.StringUtil;
import com.tortalix.pregnancyandroid.util.ThreadPoolUtils;
import com.tortalix.pregnancyandroid.util.URLUtils;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * 用保存的账号密码重新登录（刷新本地的用户信息，例如孕豆余额）。
 * 在后台线程向 URLLOGIN 提交 mobileNo、password，结果在主线程回调：
 * 成功时回调登录用户（reply 的 data[0]，状态为空时设为默认状态 1）的 JSON 字符串，可直接 JSON.parseObject(str, Gravida.class)。
 */
public class UserLoginHandler {

    /** 没有收到服务器回复 */
    public static final String ERR_CONNECT = "-1";
    /** 没有保存的账号或密码 */
    public static final String ERR_NO_ACCOUNT = "-2";
    /** 回复里没有用户数据 */
    public static final String ERR_NO_DATA = "-3";

    /**
     * At most one of the two methods runs per userLogin call, and none when the callback is null.
     */
    public interface UserLoginCallBack {
        /** @param userJson 登录用户（Gravida）的 JSON */
        void onUserLoginSuccess(String userJson);

        /**
         * @param errcode 服务器的 success 值，或上面的 ERR_* 之一
         * @param err     提示文字
         */
        void onUserLoginFail(String errcode, String err);
    }

    private final String mobile;
    private final String password;
    /**
     * Bound to the main looper at construction, so every callback is delivered on the UI thread,
     * whichever thread calls userLogin.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * @param context  调用的页面（回调总是投递到主线程，不依赖它）
     * @param mobile   账号（手机号），一般是 PreferencesUtils 的 "dlzh"
     * @param password 密码，一般是 PreferencesUtils 的 "dlmm"
     */
    public UserLoginHandler(Context context, String mobile, String password) {
        this.mobile = mobile;
        this.password = password;
    }

    public void userLogin(final UserLoginCallBack callBack) {
        // Checking credentials before starting a thread means a missing account fails without any
        // network call, yet the result is still delivered asynchronously through the handler.
        if (StringUtil.isEmpty(mobile) || StringUtil.isEmpty(password)) {
            deliverFail(callBack, ERR_NO_ACCOUNT, "请重新登录");
            return;
        }
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("mobileNo", mobile));
                params.add(new BasicNameValuePair("password", password));
                JSONObject reply = HTTPGetTool.getTool().post(URLUtils.URLLOGIN, params);
                handleReply(reply, callBack);
            }
        });
    }

    private void handleReply(JSONObject reply, UserLoginCallBack callBack) {
        if (reply == null) {
            deliverFail(callBack, ERR_CONNECT, "服务器连接失败,请重试！");
            return;
        }
        Integer success = reply.getInteger("success");
        // A missing success key yields null, which String.valueOf turns into the text "null" as
        // the error code; only an exact 0 counts as success.
        if (success == null || success.intValue() != 0) {
            deliverFail(callBack, String.valueOf(success), reply.getString("err"));
            return;
        }
        JSONArray data = reply.getJSONArray("data");
        // Each guard delivers ERR_NO_DATA: for example a data of [] or [null] fails here instead
        // of throwing when the first element is used.
        if (data == null || data.isEmpty() || data.getJSONObject(0) == null) {
            deliverFail(callBack, ERR_NO_DATA, "未获取到用户信息");
            return;
        }
        JSONObject user = data.getJSONObject(0);
        //如果状态为空，设为默认状态
        if (user.getInteger("state") == null) {
            // Only a missing state is filled; an explicit value, including 0, is kept, so the
            // returned JSON always has a state key.
            user.put("state", 1);
        }
        final String userJson = user.toJSONString();
        // The JSON is built even without a callback, so a null callback simply discards a
        // successful result.
        if (callBack == null) {
            return;
        }
        final UserLoginCallBack cb = callBack;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                cb.onUserLoginSuccess(userJson);
            }
        });
    }

    private void deliverFail(final UserLoginCallBack callBack, final String code, final String err) {
        if (callBack == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onUserLoginFail(code, err);
            }
        });
    }
}

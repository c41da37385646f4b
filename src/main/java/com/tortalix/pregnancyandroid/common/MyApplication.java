/*
 * Keeps a process-wide singleton and initializes services in onCreate in a fixed order: the image
 * upload service first, then the ActiveAndroid database, the chat helper with its conflict hook,
 * the new-message listener and the map SDK. The logged-in user is kept as JSON under the "user"
 * key of one private SharedPreferences file. emLogin writes it after a chat login succeeds,
 * onAccountConflict clears it to an empty string, and isLogin and getUser_2 read it fresh on each
 * call. showNotificationPopUp picks a dialog activity by the class of the notification.
 */
package com.tortalix.pregnancyandroid.common;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.activeandroid.ActiveAndroid;
import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.oss.OSSService;
import com.alibaba.sdk.android.oss.OSSServiceProvider;
import com.baidu.mapapi.SDKInitializer;
import com.easemob.EMCallBack;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.tortalix.pregnancyandroid.activity.LoginOutActivity;
import com.tortalix.pregnancyandroid.activity.MessageDialogActivity;
import com.tortalix.pregnancyandroid.activity.NewOnsiteDialog;
import com.tortalix.pregnancyandroid.activity.WebActivity;
import com.tortalix.pregnancyandroid.model.CommunityCommentNotification;
import com.tortalix.pregnancyandroid.model.FaceNotification;
import com.tortalix.pregnancyandroid.model.Gravida;
import com.tortalix.pregnancyandroid.model.HighRiskNotification;
import com.tortalix.pregnancyandroid.model.MonitorFHNotification;
import com.tortalix.pregnancyandroid.receiver.NotificationReceiver;

import java.io.Serializable;
import java.util.Map;

/**
 * 应用程序入口：保存登录用户，初始化数据库、聊天（及推送通知的接收）、定位和图片上传服务
 */
public class MyApplication extends Application {

    /**
     * Name of the one preferences file; every read and write of "user" goes through sp() with this
     * name.
     */
    private final static String PREFERENCE_NAME = "WinningSoftPregnancyCommon";

    /**
     * Assigned only in onCreate, so getInstance returns null before the Application has been
     * created.
     */
    private static MyApplication instance;

    /**
     * 图片上传服务；多个页面在字段初始化时读取，所以在onCreate中最先创建
     */
    public static OSSService ossService;

    private String url;

    public interface OnLoginListener {
        void onLoginSuccess();

        void onLoginFailed();
    }

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ossService = OSSServiceProvider.getService();
        ossService.setApplicationContext(this);
        ActiveAndroid.initialize(this);
        // The anonymous subclass routes the chat helper's connection-conflict callback into
        // onAccountConflict.
        new DemoHXSDKHelper() {
            @Override
            protected void onConnectionConflict() {
                onAccountConflict();
            }
        }.onInit(this);
        // NotificationReceiver receives this application and is registered only for new-message
        // events.
        EMChatManager.getInstance().registerEventListener(new NotificationReceiver(this),
                new EMNotifierEvent.Event[]{EMNotifierEvent.Event.EventNewMessage});
        SDKInitializer.initialize(this);
    }

    /**
     * 账号在其他设备登录：本机登录作废，通知网页关闭（ACTION_ON_CONFLICT），弹出下线提示
     */
    private void onAccountConflict() {
        // Posting to the main looper runs the clearing, the broadcast and the activity start on
        // the main thread, whatever thread the chat helper calls from.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Writing an empty string makes isLogin return false and getUser_2 return an empty
                // Gravida; commit stores the change before the broadcast goes out.
                sp().edit().putString("user", "").commit();
                sendBroadcast(new Intent(WebActivity.ACTION_ON_CONFLICT));
                // FLAG_ACTIVITY_NEW_TASK is required because this starts an activity from the
                // application context, not from an activity.
                startActivity(new Intent(MyApplication.this, LoginOutActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
    }

    /**
     * 收到推送通知后弹出提示（由 NotificationReceiver 保存通知后调用）：社区评论、胎心诊断、高危管理通知由 MessageDialogActivity
     * 询问是否查看；面诊（上门服务）通知由 NewOnsiteDialog 提示；其他通知只进消息列表
     */
    public void showNotificationPopUp(Serializable notification) {
        Intent intent;
        // Any other notification type, and null, fails every instanceof check and returns without
        // starting anything.
        if (notification instanceof CommunityCommentNotification || notification instanceof MonitorFHNotification
                || notification instanceof HighRiskNotification) {
            intent = new Intent(this, MessageDialogActivity.class).putExtra("object", notification);
        } else if (notification instanceof FaceNotification) {
            // Only the summary text is passed to this dialog, not the notification object.
            intent = new Intent(this, NewOnsiteDialog.class).putExtra("message", ((FaceNotification) notification).getSummary());
        } else {
            return;
        }
        startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private SharedPreferences sp() {
        return getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 每次都重新读取，因为各页面会直接改写 user
     */
    public boolean isLogin() {
        // A missing key and a value cleared by a conflict both read as the empty string, so both
        // count as logged out.
        return !TextUtils.isEmpty(sp().getString("user", ""));
    }

    /**
     * 当前用户；游客返回空的 Gravida，从不返回 null
     */
    public Gravida getUser_2() {
        String json = sp().getString("user", "");
        // JSON that parses to null also falls back to an empty Gravida on the next line.
        Gravida user = TextUtils.isEmpty(json) ? null : JSON.parseObject(json, Gravida.class);
        return user == null ? new Gravida() : user;
    }

    public String getUserName() {
        return getUser_2().getMobile();
    }

    /**
     * 登录聊天服务并保存用户，回调在子线程中
     */
    public void emLogin(final Gravida gravida, final OnLoginListener listener) {
        // The Gravida's id, as a string, and its mobile number are the two values passed to the
        // helper's login.
        DemoHXSDKHelper.getInstance().login(String.valueOf(gravida.getId()), gravida.getMobile(), new EMCallBack() {
            @Override
            public void onSuccess() {
                // The user is saved only on success, so a failed login leaves the stored value
                // unchanged; listener is called directly and must not be null.
                sp().edit().putString("user", JSON.toJSONString(gravida)).commit();
                listener.onLoginSuccess();
            }

            @Override
            public void onError(int code, String message) {
                listener.onLoginFailed();
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    /**
     * 退出聊天服务；callback 可为 null
     */
    public void logout(EMCallBack callback) {
        DemoHXSDKHelper.getInstance().logout(callback);
    }

    /**
     * 扫描到的网址在网页中打开
     */
    public void valUser(Context context, Map<String, String> map) {
        // Only the "url" entry of the map is read, and the page opens with an empty title.
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", map.get("url"));
        intent.putExtra("title", "");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

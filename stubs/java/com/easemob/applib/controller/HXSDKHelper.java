/*
 * Stand-in for the Easemob UI helper library (com.easemob.applib), which no registry serves.
 * The app-wide chat helper. getInstance() never returns null: when the app has not created a
 * helper yet, a DemoHXSDKHelper is made on first use (the constructor registers itself as the
 * instance, as in the library). onInit starts the stand-in chat SDK with the app context and listens to its
 * connection: when the account is logged in on another device, onConnectionConflict() is called (on the
 * chat worker thread); the app's helper overrides it.
 */
package com.easemob.applib.controller;

import android.content.Context;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMError;
import com.easemob.applib.model.HXNotifier;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chatuidemo.DemoHXSDKHelper;

public abstract class HXSDKHelper {
    private static HXSDKHelper me;

    protected Context appContext;
    private HXNotifier notifier;
    private boolean sdkInited;

    protected HXSDKHelper() {
        synchronized (HXSDKHelper.class) {
            me = this;
        }
    }

    public static synchronized HXSDKHelper getInstance() {
        if (me == null) {
            new DemoHXSDKHelper();
        }
        return me;
    }

    /** Starts the chat SDK; false when it was started already. */
    public synchronized boolean onInit(Context context) {
        if (sdkInited) {
            return false;
        }
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        EMChatManager.getInstance().addConnectionListener(new EMConnectionListener() {
            @Override
            public void onConnected() {
            }

            @Override
            public void onDisconnected(int error) {
                // only the helper in use answers (a helper replaced by a newer one stays silent)
                if (error == EMError.CONNECTION_CONFLICT && getInstance() == HXSDKHelper.this) {
                    onConnectionConflict();
                }
            }
        });
        EMChat.getInstance().init(appContext);
        notifier = null;
        sdkInited = true;
        return true;
    }

    /** The account was logged in on another device and this one was logged out of the chat. */
    protected void onConnectionConflict() {
    }

    public Context getAppContext() {
        return appContext;
    }

    public synchronized HXNotifier getNotifier() {
        if (notifier == null) {
            notifier = new HXNotifier(appContext);
        }
        return notifier;
    }

    public boolean isLogined() {
        return EMChatManager.getInstance().getCurrentUser() != null;
    }

    /** The chat user name logged in, or null. */
    public String getHXId() {
        return EMChatManager.getInstance().getCurrentUser();
    }

    /** Logs in to the chat service (locally, see EMChatManager); the callback may be null. */
    public void login(String userName, String password, EMCallBack callback) {
        EMChatManager.getInstance().login(userName, password, callback);
    }

    /** Logs the chat user out and clears the notifications; the callback may be null. */
    public void logout(EMCallBack callback) {
        logout(true, callback);
    }

    /** As logout(EMCallBack); there is no push token to unbind in the stand-in. */
    public void logout(boolean unbindDeviceToken, final EMCallBack callback) {
        EMChatManager.getInstance().logout(new EMCallBack() {
            @Override
            public void onSuccess() {
                getNotifier().reset();
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String message) {
                if (callback != null) {
                    callback.onError(code, message);
                }
            }

            @Override
            public void onProgress(int progress, String status) {
                if (callback != null) {
                    callback.onProgress(progress, status);
                }
            }
        });
    }
}

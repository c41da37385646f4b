/*
 * Stand-in for the Easemob chat SDK (com.easemob.chat), which no registry serves.
 * Entry point: init(Context) lets the chat manager remember the logged-in user in the app's
 * preferences; with auto login on (the default) a user who logged in before is logged in again
 * at init, as the SDK does.
 */
package com.easemob.chat;

import android.content.Context;

public class EMChat {
    private static final EMChat instance = new EMChat();
    private boolean autoLogin = true;
    private boolean initialized;

    private EMChat() {
    }

    public static EMChat getInstance() {
        return instance;
    }

    public synchronized void init(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        EMChatManager.getInstance().attach(app, autoLogin);
        initialized = true;
    }

    public synchronized boolean isInitialized() {
        return initialized;
    }

    public synchronized void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public boolean isLoggedIn() {
        return EMChatManager.getInstance().getCurrentUser() != null;
    }
}

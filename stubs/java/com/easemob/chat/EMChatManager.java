/*
 * Stand-in for the Easemob chat SDK (com.easemob.chat), which no registry serves.
 * There is no chat server: login succeeds locally for any non-empty user name and password,
 * logout forgets the user, and a sent message is stored in its conversation in memory and
 * reported as sent. Nobody answers, so conversations only hold what was sent from this app run.
 * Conversations are kept per logged-in user. Callbacks run on one worker thread, as the SDK's do.
 * Each time a user is connected (login, or auto login at init) the connection listeners hear of it; when
 * the system property "easemob.conflict" names that user (comma-separated names), the account counts as
 * logged in on another device: the user is logged out here and the listeners get
 * onDisconnected(EMError.CONNECTION_CONFLICT) instead.
 * Incoming messages come from the host's part (the launcher, a test) in place of the chat server: deliver(message)
 * hands each one, on the worker, to the event listeners as EventNewMessage. The listeners are those registered
 * since the last init, since init starts the SDK anew as a new process would.
 */
package com.easemob.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMError;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class EMChatManager {
    private static final String PREFS = "easemob_standin";
    private static final String KEY_USER = "current_user";
    /** System property naming the users whose account another device takes over. */
    public static final String CONFLICT_PROPERTY = "easemob.conflict";
    private static final EMChatManager instance = new EMChatManager();

    private final ExecutorService worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "easemob-standin");
            t.setDaemon(true);
            return t;
        }
    });
    /** user logged in → (other user → conversation) */
    private final Map<String, Map<String, EMConversation>> conversations =
            new HashMap<String, Map<String, EMConversation>>();
    private final List<EMConnectionListener> connectionListeners = new ArrayList<EMConnectionListener>();
    private final List<EMEventListener> eventListeners = new ArrayList<EMEventListener>();
    private volatile String currentUser;
    private SharedPreferences prefs;

    private EMChatManager() {
    }

    public static EMChatManager getInstance() {
        return instance;
    }

    synchronized void attach(Context appContext, boolean autoLogin) {
        prefs = appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        synchronized (eventListeners) {
            eventListeners.clear();
        }
        if (autoLogin && currentUser == null) {
            currentUser = prefs.getString(KEY_USER, null);
            if (currentUser != null) {
                final String user = currentUser;
                worker.execute(new Runnable() {
                    @Override
                    public void run() {
                        connected(user);
                    }
                });
            }
        }
    }

    public void addConnectionListener(EMConnectionListener listener) {
        synchronized (connectionListeners) {
            if (listener != null && !connectionListeners.contains(listener)) {
                connectionListeners.add(listener);
            }
        }
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        synchronized (connectionListeners) {
            connectionListeners.remove(listener);
        }
    }

    /** The stand-in only sends EventNewMessage, so every listener hears it. */
    public void registerEventListener(EMEventListener listener, EMNotifierEvent.Event[] events) {
        synchronized (eventListeners) {
            eventListeners.add(listener);
        }
    }

    /** The host's part: a message from the chat server arrives; the listeners hear of it on the worker. */
    public void deliver(final EMMessage message) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                List<EMEventListener> listeners;
                synchronized (eventListeners) {
                    listeners = new ArrayList<EMEventListener>(eventListeners);
                }
                for (EMEventListener listener : listeners) {
                    listener.onEvent(new EMNotifierEvent(message));
                }
            }
        });
    }

    /** Runs on the worker once the user is connected: tells the listeners, or reports the conflict. */
    private void connected(String user) {
        String taken = System.getProperty(CONFLICT_PROPERTY, "");
        boolean conflict = !TextUtils.isEmpty(user) && Arrays.asList(taken.split("\\s*,\\s*")).contains(user);
        if (conflict) {
            synchronized (this) {
                if (user.equals(currentUser)) {
                    logout();
                }
            }
        }
        List<EMConnectionListener> listeners;
        synchronized (connectionListeners) {
            listeners = new ArrayList<EMConnectionListener>(connectionListeners);
        }
        for (EMConnectionListener listener : listeners) {
            if (conflict) {
                listener.onDisconnected(EMError.CONNECTION_CONFLICT);
            } else {
                listener.onConnected();
            }
        }
    }

    public void login(final String userName, final String password, final EMCallBack callback) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
                    if (callback != null) {
                        callback.onError(EMError.INVALID_PASSWORD_USERNAME, "invalid user name or password");
                    }
                    return;
                }
                synchronized (EMChatManager.this) {
                    currentUser = userName;
                    if (prefs != null) {
                        prefs.edit().putString(KEY_USER, userName).commit();
                    }
                }
                if (callback != null) {
                    callback.onSuccess();
                }
                connected(userName);
            }
        });
    }

    /** Logs out at once. */
    public synchronized void logout() {
        currentUser = null;
        if (prefs != null) {
            prefs.edit().remove(KEY_USER).commit();
        }
    }

    public void logout(final EMCallBack callback) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                logout();
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /** The logged-in user name, or null. */
    public String getCurrentUser() {
        return currentUser;
    }

    public boolean isConnected() {
        return currentUser != null;
    }

    /** The conversation of the logged-in user with the given user; created when first asked. */
    public synchronized EMConversation getConversation(String userName) {
        String owner = currentUser == null ? "" : currentUser;
        Map<String, EMConversation> own = conversations.get(owner);
        if (own == null) {
            own = new HashMap<String, EMConversation>();
            conversations.put(owner, own);
        }
        EMConversation conversation = own.get(userName);
        if (conversation == null) {
            conversation = new EMConversation(userName);
            own.put(userName, conversation);
        }
        return conversation;
    }

    /**
     * Puts the message into its conversation at once (status INPROGRESS), then marks it SUCCESS
     * and calls onSuccess; without a logged-in user, a receiver or a body it is marked FAIL and
     * onError is called.
     */
    public void sendMessage(final EMMessage message, final EMCallBack callback) {
        final String from = currentUser;
        message.setFrom(from);
        message.setMsgTime(System.currentTimeMillis());
        message.status = EMMessage.Status.INPROGRESS;
        if (message.getTo() != null) {
            getConversation(message.getTo()).addMessage(message);
        }
        worker.execute(new Runnable() {
            @Override
            public void run() {
                int error = 0;
                String reason = null;
                if (from == null) {
                    error = EMError.USER_NOT_LOGIN;
                    reason = "not logged in";
                } else if (TextUtils.isEmpty(message.getTo()) || message.getBody() == null) {
                    error = EMError.MESSAGE_INVALID;
                    reason = "message has no receiver or body";
                }
                if (error != 0) {
                    message.status = EMMessage.Status.FAIL;
                    if (callback != null) {
                        callback.onError(error, reason);
                    }
                    return;
                }
                message.status = EMMessage.Status.SUCCESS;
                if (callback != null) {
                    callback.onProgress(100, null);
                    callback.onSuccess();
                }
            }
        });
    }
}

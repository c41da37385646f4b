/*
 * Stand-in for the Easemob UI helper library (com.easemob.applib), which no registry serves.
 * Keeps the count of new-message notifications shown; reset() clears the count and removes the
 * notification. The count only changes through onNewMsg when the app itself reports a message.
 */
package com.easemob.applib.model;

import android.app.NotificationManager;
import android.content.Context;

import com.easemob.chat.EMMessage;

import java.util.HashSet;
import java.util.Set;

public class HXNotifier {
    /** Id of the new-message notification. */
    public static final int NOTIFY_ID = 0x0365;

    private final Context appContext;
    private int notificationNum;
    private final Set<String> fromUsers = new HashSet<String>();

    public HXNotifier(Context appContext) {
        this.appContext = appContext;
    }

    /** Counts a received message for the notification. */
    public synchronized void onNewMsg(EMMessage message) {
        notificationNum++;
        if (message != null && message.getFrom() != null) {
            fromUsers.add(message.getFrom());
        }
    }

    public synchronized int getNotificationNum() {
        return notificationNum;
    }

    public synchronized void reset() {
        notificationNum = 0;
        fromUsers.clear();
        if (appContext != null) {
            NotificationManager manager =
                    (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.cancel(NOTIFY_ID);
            }
        }
    }
}

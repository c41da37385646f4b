/*
 * Stand-in for the Easemob chat UI demo library (com.easemob.chatuidemo), which no registry
 * serves. The app's helper: keeps the stack of started activities (pushActivity in onStart,
 * popActivity in onStop; the last pushed is on top), from which it tells whether the app is in
 * the foreground. Called on the main thread.
 */
package com.easemob.chatuidemo;

import android.app.Activity;

import com.easemob.applib.controller.HXSDKHelper;

import java.util.ArrayList;
import java.util.List;

public class DemoHXSDKHelper extends HXSDKHelper {
    private final List<Activity> activityList = new ArrayList<Activity>();

    public DemoHXSDKHelper() {
        super();
    }

    public void pushActivity(Activity activity) {
        if (!activityList.contains(activity)) {
            activityList.add(0, activity);
        }
    }

    public void popActivity(Activity activity) {
        activityList.remove(activity);
    }

    /** The started activities, top first. */
    public List<Activity> getActivityList() {
        return new ArrayList<Activity>(activityList);
    }

    /** The activity started last and not stopped yet, or null. */
    public Activity getTopActivity() {
        return activityList.isEmpty() ? null : activityList.get(0);
    }

    public boolean hasForegroundActivies() {
        return !activityList.isEmpty();
    }
}

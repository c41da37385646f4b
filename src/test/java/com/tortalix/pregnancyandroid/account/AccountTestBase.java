package com.tortalix.pregnancyandroid.account;

import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.tortalix.pregnancyandroid.AppTestBase;
import com.tortalix.pregnancyandroid.otto.BusProvider;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import org.junit.After;

/**
 * The otto bus outlives a test, and the screens a test starts are never destroyed: they are taken off the bus
 * afterwards with their fragments, so that they do not answer the next test's events (a stale login screen would log in again).
 */
public abstract class AccountTestBase extends AppTestBase {

    @After
    public void leaveBus() {
        for (Activity a : ((DemoHXSDKHelper) HXSDKHelper.getInstance()).getActivityList()) {
            leave(a);
            if (a instanceof FragmentActivity) {
                for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
                    leave(f);
                }
            }
        }
    }

    private static void leave(Object subscriber) {
        try {
            BusProvider.getBus().unregister(subscriber);
        } catch (IllegalArgumentException notRegistered) {
            // not on the bus
        }
    }
}

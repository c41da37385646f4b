package com.tortalix.pregnancyandroid.account;

import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.tortalix.pregnancyandroid.AppTestBase;
import com.tortalix.pregnancyandroid.otto.BusProvider;

import android.app.Activity;

import org.junit.After;

/**
 * The otto bus outlives a test, and the screens a test starts are never destroyed: they are taken off the bus
 * afterwards, so that they do not answer the next test's events (a stale login screen would log in again).
 */
public abstract class AccountTestBase extends AppTestBase {

    @After
    public void leaveBus() {
        for (Activity a : ((DemoHXSDKHelper) HXSDKHelper.getInstance()).getActivityList()) {
            try {
                BusProvider.getBus().unregister(a);
            } catch (IllegalArgumentException notRegistered) {
                // unregistered already
            }
        }
    }
}

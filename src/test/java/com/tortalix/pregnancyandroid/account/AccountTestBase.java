package com.tortalix.pregnancyandroid.account;

import com.tortalix.pregnancyandroid.AppTestBase;
import com.tortalix.pregnancyandroid.otto.BusProvider;

import org.junit.Before;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * The otto bus is static and outlives a test, and the screens earlier tests started are never destroyed: they would
 * answer this test's events (a stale login screen logs in again, a stale home page sends the newborns twice). Each
 * test starts with an empty bus.
 */
public abstract class AccountTestBase extends AppTestBase {

    @Before
    public void emptyBus() throws Exception {
        for (String name : new String[]{"handlersByType", "producersByType"}) {
            Field f = BusProvider.getBus().getClass().getDeclaredField(name);
            f.setAccessible(true);
            ((Map<?, ?>) f.get(BusProvider.getBus())).clear();
        }
    }
}

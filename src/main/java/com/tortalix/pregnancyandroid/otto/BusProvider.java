/*
 * One shared Otto Bus; ThreadEnforcer.ANY skips Otto's thread check on register and post.
 */
package com.tortalix.pregnancyandroid.otto;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

public final class BusProvider {
    private static Bus bus = new Bus(ThreadEnforcer.ANY);


    private BusProvider() {

    }

    public static Bus getBus() {
        return bus;
    }
}

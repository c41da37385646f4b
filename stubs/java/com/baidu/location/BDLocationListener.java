/*
 * Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves.
 * Receives the fixes a LocationClient delivers, on the main thread. Older SDK versions also had
 * onReceivePoi; the app's listeners still declare it, so it is kept as a default method.
 */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);

    default void onReceivePoi(BDLocation poiLocation) {
    }
}

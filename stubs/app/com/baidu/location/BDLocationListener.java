/*
 * Stand-in for the Baidu location SDK (com.baidu.location), a device and server service that
 * cannot be had here: what LocationClient hands its listeners.
 */
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);

    void onConnectHotSpotMessage(String connection, int state);
}

/*
 * Stand-in for the Baidu location SDK (com.baidu.location), a device and server service that
 * cannot be had here. Its fix comes from settings of this machine, the system properties
 * location.city and location.district (e.g. 北京市 and 海淀区), and its hotspot state from
 * location.hotspot (default 0). Results reach the listeners on the main thread.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    /** A fix from the settings. */
    private static final int TYPE_FIX = 61;
    /** Any type other than 61, 66 and 161 is a failed fix. */
    private static final int TYPE_FAILED = 62;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void requestHotSpotState() {
        final int state = Integer.getInteger("location.hotspot", 0);
        for (final BDLocationListener listener : listeners) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onConnectHotSpotMessage("wifi", state);
                }
            });
        }
    }

    /**
     * Hands each listener one location.
     */
    public void start() {
        String city = System.getProperty("location.city");
        String district = System.getProperty("location.district");
        int type = city != null && district != null ? TYPE_FIX : TYPE_FAILED;
        final BDLocation location = new BDLocation(city, district, type);
        for (final BDLocationListener listener : listeners) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onReceiveLocation(location);
                }
            });
        }
    }

    /**
     * Drops the results not yet handed on.
     */
    public void stop() {
        handler.removeCallbacksAndMessages(null);
    }
}

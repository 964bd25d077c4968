// Stand-in for the Baidu location SDK: the device's position source. Each start() reads the
// position from the system properties "location.latitude" / "location.longitude" (default
// 30.5928, 114.3055; accuracy radius 20 m) and delivers one BDLocation, posted to the main thread,
// to every registered listener. stop() drops a fix not yet delivered.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private static final double DEFAULT_LATITUDE = 30.5928;
    private static final double DEFAULT_LONGITUDE = 114.3055;
    private static final float RADIUS = 20f;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        final BDLocation location = new BDLocation(
                readDegrees("location.latitude", DEFAULT_LATITUDE),
                readDegrees("location.longitude", DEFAULT_LONGITUDE),
                RADIUS);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        mainHandler.removeCallbacksAndMessages(null);
    }

    private static double readDegrees(String property, double fallback) {
        String value = System.getProperty(property);
        if (value == null || value.trim().isEmpty()) {
            return fallback;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}

// Stand-in for the Baidu search SDK: the geocoding service. No place data can be had here, so a
// reverse geocode answers (posted to the main thread) with one PoiInfo named from the coordinates
// it was given: String.format(Locale.US, "%.4f, %.4f", latitude, longitude), e.g.
// "30.5928, 114.3055". With no location given, the POI list is null.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GeoCoder {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /** Drops the listener and any answer not yet delivered. */
    public void destroy() {
        listener = null;
        mainHandler.removeCallbacksAndMessages(null);
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        LatLng location = option != null ? option.location : null;
        List<PoiInfo> pois = null;
        if (location != null) {
            PoiInfo poi = new PoiInfo();
            poi.name = String.format(Locale.US, "%.4f, %.4f", location.latitude, location.longitude);
            pois = new ArrayList<PoiInfo>();
            pois.add(poi);
        }
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult(pois);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                OnGetGeoCoderResultListener l = listener;
                if (l != null) {
                    l.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }
}

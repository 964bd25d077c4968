// Stand-in for the Baidu map SDK: the map controller of a MapView. It keeps the current map status;
// status changes are reported to the listener posted to the main thread. Markers are ImageViews
// (content description = title) and the info window is its own view, both children of the MapView,
// placed with a Web-Mercator projection around the current centre.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    /** Zoom level of a fresh map and of a MapStatus built without zoom(). */
    static final float DEFAULT_ZOOM = 12f;
    /** Size of a marker view, in dp. */
    private static final int MARKER_SIZE_DP = 32;

    private final MapView mapView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<Marker>();

    /** No centre until the first status is set. */
    private MapStatus status = new MapStatus(null, DEFAULT_ZOOM);
    private OnMapStatusChangeListener statusListener;
    private OnMarkerClickListener markerListener;
    private InfoWindow infoWindow;
    private View infoWindowView;
    private boolean destroyed;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerListener = listener;
    }

    public void animateMapStatus(MapStatusUpdate update) {
        if (destroyed || update == null || update.status == null) {
            return;
        }
        MapStatus next = update.status;
        if (next.target == null) {
            next = new MapStatus(status.target, next.zoom);
        }
        final MapStatus current = next;
        status = current;
        placeViews();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                OnMapStatusChangeListener listener = statusListener;
                if (destroyed || listener == null) {
                    return;
                }
                listener.onMapStatusChangeStart(current);
                listener.onMapStatusChange(current);
                listener.onMapStatusChangeFinish(current);
            }
        });
    }

    public Marker addOverlay(MarkerOptions options) {
        ImageView view = new ImageView(mapView.getContext());
        final Marker marker = new Marker(this, options, view);
        if (destroyed) {
            return marker;
        }
        BitmapDescriptor icon = options.icon;
        if (icon != null && icon.resourceId != 0) {
            view.setImageResource(icon.resourceId);
        }
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        view.setContentDescription(options.title);
        view.setClickable(true);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnMarkerClickListener listener = markerListener;
                if (listener != null) {
                    listener.onMarkerClick(marker);
                }
            }
        });
        int size = Math.round(MARKER_SIZE_DP * mapView.getResources().getDisplayMetrics().density);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size);
        // Markers go under the info window, if one is shown.
        int index = infoWindowView != null ? mapView.indexOfChild(infoWindowView) : -1;
        mapView.addView(view, index, lp);
        markers.add(marker);
        placeViews();
        return marker;
    }

    public void showInfoWindow(InfoWindow window) {
        if (destroyed || window == null) {
            return;
        }
        removeInfoWindowView();
        View view = window.descriptor.view;
        final InfoWindow shown = window;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shown.listener != null) {
                    shown.listener.onInfoWindowClick();
                }
            }
        });
        infoWindow = window;
        infoWindowView = view;
        mapView.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        placeViews();
    }

    public void hideInfoWindow() {
        removeInfoWindowView();
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMyLocationData(MyLocationData data) {
    }

    private void removeInfoWindowView() {
        if (infoWindowView != null) {
            mapView.removeView(infoWindowView);
        }
        infoWindow = null;
        infoWindowView = null;
    }

    void destroy() {
        destroyed = true;
        mainHandler.removeCallbacksAndMessages(null);
        removeInfoWindowView();
        for (Marker marker : markers) {
            mapView.removeView(marker.view);
        }
        markers.clear();
    }

    /** Puts every overlay view where its point falls relative to the map centre. */
    void placeViews() {
        if (destroyed) {
            return;
        }
        for (Marker marker : markers) {
            // A marker's point is the middle of its icon's bottom edge.
            place(marker.view, marker.getPosition(), 0);
        }
        if (infoWindowView != null) {
            // An info window's point is the middle of its bottom edge, yOffset pixels down.
            place(infoWindowView, infoWindow.position, infoWindow.yOffset);
        }
    }

    private void place(View view, LatLng point, int yOffset) {
        if (point == null || status.target == null) {
            return;
        }
        float density = mapView.getResources().getDisplayMetrics().density;
        double scale = 256.0 * Math.pow(2.0, status.zoom) * density;
        double dx = (worldX(point) - worldX(status.target)) * scale;
        double dy = (worldY(point) - worldY(status.target)) * scale;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int w = view.getWidth() > 0 ? view.getWidth() : Math.max(lp != null ? lp.width : 0, 0);
        int h = view.getHeight() > 0 ? view.getHeight() : Math.max(lp != null ? lp.height : 0, 0);
        view.setTranslationX((float) (mapView.getWidth() / 2.0 + dx - w / 2.0));
        view.setTranslationY((float) (mapView.getHeight() / 2.0 + dy - h + yOffset));
    }

    /** Web-Mercator x of a point, 0..1 across the world. */
    private static double worldX(LatLng p) {
        return (p.longitude + 180.0) / 360.0;
    }

    /** Web-Mercator y of a point, 0..1 from north to south. */
    private static double worldY(LatLng p) {
        double lat = Math.max(-85.0, Math.min(85.0, p.latitude));
        double s = Math.sin(Math.toRadians(lat));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }
}

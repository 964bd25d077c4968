// Stand-in for the Baidu map SDK: a marker on the map, made by BaiduMap.addOverlay. It is shown as
// an ImageView child of the MapView whose content description is the marker's title.
package com.baidu.mapapi.map;

import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

public final class Marker {

    private final BaiduMap map;
    private final String title;
    private LatLng position;
    final ImageView view;

    Marker(BaiduMap map, MarkerOptions options, ImageView view) {
        this.map = map;
        this.title = options.title;
        this.position = options.position;
        this.view = view;
    }

    public String getTitle() {
        return title;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        map.placeViews();
    }
}

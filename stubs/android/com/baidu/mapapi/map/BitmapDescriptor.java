// Stand-in for the Baidu map SDK: an overlay image. It keeps what it was made from (a drawable
// resource or a view) instead of a rendered bitmap.
package com.baidu.mapapi.map;

import android.view.View;

public final class BitmapDescriptor {

    final int resourceId;
    final View view;

    BitmapDescriptor(int resourceId, View view) {
        this.resourceId = resourceId;
        this.view = view;
    }
}

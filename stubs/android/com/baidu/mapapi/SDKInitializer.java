// Stand-in for the Baidu map SDK (com.baidu.mapapi): SDK start-up. There is no native map engine
// here, so initialising does nothing.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private SDKInitializer() {
    }

    public static void initialize(Context context) {
    }
}

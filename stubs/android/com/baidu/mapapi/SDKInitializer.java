// Stand-in for the Baidu map SDK (com.baidu.mapapi): SDK start-up. There is no native map engine
// here, so initialising only notes that it was done.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static Context appContext;

    private SDKInitializer() {
    }

    public static void initialize(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}

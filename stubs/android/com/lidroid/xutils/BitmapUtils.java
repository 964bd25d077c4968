// Stand-in for the xUtils image loader: the app only constructs it.
package com.lidroid.xutils;

import android.content.Context;

public class BitmapUtils {
	public BitmapUtils(Context context) {
	}
}

/*
 * Stores and reads app settings in the private SharedPreferences file named config; every call
 * fetches the preferences from the given Context.
 */
package com.jalsaria.www.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences存取
 */
public class SpUtil {

	private static SharedPreferences getSp(Context context) {
		return context.getSharedPreferences("config", Context.MODE_PRIVATE);
	}

	public static void put(Context context, String key, Object value) {
		SharedPreferences.Editor editor = getSp(context).edit();
		// Boolean values are stored as booleans; anything else is cast to String, so another type
		// throws ClassCastException.
		if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else {
			editor.putString(key, (String) value);
		}
		// apply updates the in-memory values at once and writes to disk in the background.
		editor.apply();
	}

	public static String getString(Context context, String key) {
		// Returns null for a missing key, where getBoolean returns false.
		return getSp(context).getString(key, null);
	}

	public static boolean getBoolean(Context context, String key) {
		return getSp(context).getBoolean(key, false);
	}
}

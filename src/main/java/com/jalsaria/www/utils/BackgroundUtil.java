/*
 * Reports whether a running process named after this app's package currently has foreground
 * importance.
 */
package com.jalsaria.www.utils;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;

import java.util.List;

public class BackgroundUtil {

	/** 本应用进程是否在前台 */
	public static boolean isRunningForeground(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		// getRunningAppProcesses can return null; that case, like finding no match, yields false.
		if (processes != null) {
			for (RunningAppProcessInfo info : processes) {
				// Both conditions must hold: the process name equals the package name exactly, and
				// importance is exactly IMPORTANCE_FOREGROUND. A visible but not foreground
				// process therefore gives false.
				if (info.processName.equals(context.getPackageName())
						&& info.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					return true;
				}
			}
		}
		return false;
	}
}

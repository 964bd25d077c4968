/*
 * Application that makes itself reachable through the static getInstance once onCreate has run,
 * and initialises the Umeng configuration there. It holds the most recent verify code and keeps
 * the Activities registered with addActivity so that exit can finish them all at once.
 */
package com.jalsaria.www.bean;

import android.app.Activity;
import android.app.Application;

import com.jalsaria.www.utils.UmengConfigUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局Application：保存验证码，管理打开的Activity
 */
public class UserApplication extends Application {

	/**
	 * Null until onCreate assigns it, so getInstance must not be used earlier.
	 */
	private static UserApplication instance;
	/** 服务器最近发送的验证码 */
	public String verifyCode;
	private List<Activity> activities = new ArrayList<Activity>();

	public static UserApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		UmengConfigUtil.initConfig();
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	/** 关闭所有保存的Activity */
	public void exit() {
		for (Activity activity : activities) {
			activity.finish();
		}
		// Clearing drops the references, so a later exit does not finish the same Activities
		// again.
		activities.clear();
	}
}

/*
 * Registers the device with JPush under two fixed tags. When the stored "UserState" flag is true,
 * it also sets an alias built from the stored "UserID". Both callbacks ignore the result.
 */
package com.jalsaria.www.utils;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import java.util.LinkedHashSet;
import java.util.Set;

public class PushUtil {
	// --------------------------------------------------------------------
	// 初始化 推送设置
	// ---------------------------------------------------------------------
	public static void initPushSetting(final Context context) {
		Set<String> set = new LinkedHashSet<String>();
		set.add("武汉");
		set.add("C");
		if (SpUtil.getBoolean(context, "UserState")) {
			// A user ID of 42 gives the alias "c_42"; the other branch passes a null alias with
			// the same tags.
			String userid = SpUtil.getString(context, "UserID");
			String alias = "c_" + userid;
			JPushInterface.setAliasAndTags(context.getApplicationContext(),
					alias, set, new TagAliasCallback() {
						@Override
						public void gotResult(int arg0, String arg1,
								Set<String> arg2) {
						}
					});
		} else {
			JPushInterface.setAliasAndTags(context.getApplicationContext(),
					null, set, new TagAliasCallback() {
						@Override
						public void gotResult(int arg0, String arg1,
								Set<String> arg2) {
						}
					});
		}
	}
}

/*
 * Registers the app ID and key pairs for WeChat, Sina Weibo and QQ with Umeng's PlatformConfig in
 * one static call.
 */
package com.jalsaria.www.utils;

import com.umeng.socialize.PlatformConfig;

public class UmengConfigUtil {
	/**
	 * @功能描述 : 第三方平台SDK配置初始化
	 */
	public static void initConfig() {
		// 微信
		PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
		// 新浪微博
		PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY", "YOUR_SINA_APP_SECRET");
		// QQ、QQ空间
		PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");

	}
}

// Stand-in for Umeng share's PlatformConfig: keeps the platform keys.
package com.umeng.socialize;

public class PlatformConfig {

	public static String weixinId, weixinSecret, sinaKey, sinaSecret, qqId, qqKey;

	public static void setWeixin(String id, String secret) {
		weixinId = id;
		weixinSecret = secret;
	}

	public static void setSinaWeibo(String key, String secret) {
		sinaKey = key;
		sinaSecret = secret;
	}

	public static void setQQZone(String id, String key) {
		qqId = id;
		qqKey = key;
	}
}

package com.umeng.socialize;

/**
 * Stand-in for UMeng share's PlatformConfig: the platforms' app keys. The share service is not
 * rebuilt, so they are accepted and not used.
 */
public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setWXFileProvider(String authority) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}

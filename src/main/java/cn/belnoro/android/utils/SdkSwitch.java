/*
 * The class has no setters, so the three switches stay true and metaId stays null for the life of
 * the process. volatile makes any write visible to readers on other threads.
 */
package cn.belnoro.android.utils;

/**
 * SDK 采集开关：设备标识、Android ID 与归因来源默认开启；Meta 归因需要 metaId，默认没有。
 */
public class SdkSwitch {
    private static volatile boolean deviceIdEnabled = true;
    private static volatile boolean androidIdEnabled = true;
    private static volatile boolean referrerEnabled = true;
    private static volatile String metaId;

    public static boolean isDeviceIdEnabled() {
        return deviceIdEnabled;
    }

    public static boolean isAndroidIdEnabled() {
        return androidIdEnabled;
    }

    public static boolean isReferrerEnabled() {
        return referrerEnabled;
    }

    public static String getMetaId() {
        return metaId;
    }
}

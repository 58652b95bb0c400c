/*
 * Every String getter returns the same value: the current Unix time in whole seconds, as decimal
 * text. Two calls made across a second boundary differ, so a caller that needs one t for both a
 * path and a cipher must read it once and reuse it.
 */
package com.mingyang.common.util;

import com.mingyang.common.utils.TimeUtils;

/**
 * The t value that every API path and request cipher carries: the current epoch seconds as text.
 * The getters are the names the callers use for it.
 */
public final class ApiConfig {

    private ApiConfig() {}

    private static String t() {
        // Integer division truncates, so 12,345,678 ms gives "12345".
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    public static String getToken() {
        // Computed fresh on each call, like every getter below, none of which caches.
        return t();
    }

    public static String getTimestamp() {
        return t();
    }

    public static String getHeader() {
        return t();
    }

    public static String getRequestHeader() {
        return t();
    }

    public static String getApiUrl() {
        return t();
    }

    public static String getBaseUrl() {
        return t();
    }

    public static String getUrl() {
        return t();
    }

    public static String getConfigUrl() {
        return t();
    }

    public static String getApiKey() {
        return t();
    }

    public static String getAppKey() {
        return t();
    }

    public static String getDeviceInfo() {
        return t();
    }

    /**
     * Current time in milliseconds.
     */
    public static long getTime() {
        // Milliseconds, unlike the String getters, which give seconds.
        return System.currentTimeMillis();
    }

    public static String formatTime(String seconds, String pattern) {
        // Hands over unchanged; seconds is text and is parsed by TimeUtils.
        return TimeUtils.formatTime(seconds, pattern);
    }
}

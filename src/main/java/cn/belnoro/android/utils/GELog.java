/*
 * Four static wrappers, one per log level. String.valueOf turns a null message into the text
 * "null", so Log never gets a null message.
 */
package cn.belnoro.android.utils;

import android.util.Log;

/**
 * SDK 日志，写到 android.util.Log。
 */
public class GELog {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}

/*
 * Fetches the GAID on a background thread and hands it to at most one pending device-info
 * callback. getGaid returns the value stored in LocalStorage when there is one. Otherwise the
 * first call starts requestGaid and returns "", and later calls also return "" until the request
 * has finished. The supplier's result is saved and passed to notifyCallback, which sets both flags
 * and clears the callback after a single delivery.
 */
package cn.belnoro.android.gaid;

import android.content.Context;
import android.text.TextUtils;

import cn.belnoro.android.GravityEngineSDK;
import cn.belnoro.android.deviceid.DeviceIdLog;
import cn.belnoro.android.deviceid.IdCallback;
import cn.belnoro.android.deviceid.IdSupplier;
import cn.belnoro.android.deviceid.impl.DebugLog;
import cn.belnoro.android.store.LocalStorage;
import cn.belnoro.android.utils.GELog;
import cn.belnoro.android.utils.SdkSwitch;

/**
 * GAID 获取助手类。
 *
 */
public class GaidHelper {

    /**
     * Set when the request thread starts and again by notifyCallback, and never reset, so at most
     * one background request runs per process.
     */
    private static boolean requested;
    /**
     * Once true, an empty stored value is no longer treated as pending, and getGaid reports "".
     */
    private static boolean finished;
    /**
     * Single pending listener; a later getDeviceInfo call replaces one that has not fired yet.
     */
    private static GravityEngineSDK.IGEGetDeviceInfoCallback deviceInfoCallback;

    /**
     * 请求 GAID。尝试从 Google Play Services 获取 GAID，并存储到本地。
     *
     */
    private static void requestGaid(final Context context) {
        requested = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The request is made even when isSupported is false; that check only decides
                    // whether the log line is written.
                    IdSupplier mIdSupplier = new DebugLog(context);
                    if (mIdSupplier.isSupported()) {
                        DeviceIdLog.log("Google Play Service has been found: " + mIdSupplier.getClass().getName());
                    }
                    mIdSupplier.request(new IdCallback() {

                        @Override
                        public void onSuccess(String id) {
                            // The value is saved before notifying, so a getGaid call made inside
                            // the callback finds it stored.
                            LocalStorage.getInstance(context).saveGaid(id);
                            notifyCallback(id);
                        }

                        @Override
                        public void onError(Exception error) {
                            // Errors still notify with "", which releases the waiting callback and
                            // marks the request finished.
                            notifyCallback("");
                        }
                    });
                } catch (Exception e) {
                    GELog.e("GravityEngine."+"GaidHelper", e.getMessage());
                    notifyCallback("");
                }
            }
        }).start();
    }

    /**
     * 获取 GAID。优先从本地获取，如果没有则请求。
     *
     * @param context Context
     * @return GAID 字符串
     */
    public static String getGaid(Context context) {
        // When device IDs are switched off, any pending callback receives "" and both flags are
        // set, so no request can start later.
        if (!SdkSwitch.isDeviceIdEnabled()) {
            GELog.i("GravityEngine."+"GaidHelper", "GE getGAID disabled");
            notifyCallback("");
            return "";
        }
        String gaid = "";

        // 1. 先尝试从本地获取
        String localGaid = LocalStorage.getInstance(context).getGaid();

        // 2. 如果本地没有，则请求
        if (TextUtils.isEmpty(localGaid)) {
            // The first miss starts the thread and returns "" at once; the callback stays pending
            // until the thread reports back.
            if (!requested) {
                requestGaid(context);
                return "";
            } else if (!finished) {
                return "";
            }
        } else {
            gaid = localGaid;
        }
        // Reached with a stored value, or with "" after a finished request stored nothing; in both
        // cases the pending callback fires now.
        notifyCallback(gaid);
        return gaid;
    }

    /**
     * 通知回调。
     *
     * @param gaid GAID
     */
    private static void notifyCallback(String gaid) {
        requested = true;
        finished = true;
        if (deviceInfoCallback != null) {
            deviceInfoCallback.onGetDeviceInfo(gaid);
            deviceInfoCallback = null;
        }
    }

    /**
     * 获取设备信息。通过回调返回 GAID。
     *
     * @param context  Context
     * @param callback 设备信息回调
     */
    public static void getDeviceInfo(Context context, GravityEngineSDK.IGEGetDeviceInfoCallback callback) {
        // The callback is set before getGaid runs, so a stored GAID is delivered synchronously on
        // this thread.
        deviceInfoCallback = callback;
        getGaid(context);
    }

}

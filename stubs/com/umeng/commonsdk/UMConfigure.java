// Stand-in for Umeng's common analytics SDK (com.umeng.umsdk:common 9.8.9 is served, but its classes
// carry no stack map frames and fail the JVM's verifier, so it can't run under Robolectric): it
// records and sends nothing. This device has no OAID service, so getOaid answers "" at once.
package com.umeng.commonsdk;

import android.content.Context;

import com.umeng.commonsdk.listener.OnGetOaidListener;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void preInit(Context context, String appKey, String channel) {
    }

    /**
     * Arguments are ignored; Umeng's init starts its analytics with this key and channel.
     */
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }

    public static void submitPolicyGrantResult(Context context, boolean granted) {
    }

    public static void getOaid(Context context, OnGetOaidListener listener) {
        listener.onGetOaid("");
    }
}

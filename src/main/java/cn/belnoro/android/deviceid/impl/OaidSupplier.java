/*
 * Gives each caller a new supplier that reports no support. Its request answers the callback at
 * once, on the calling thread, with an UnsupportedOperationException naming Build.MANUFACTURER.
 * The context argument is not read.
 */
package cn.belnoro.android.deviceid.impl;

import android.content.Context;
import android.os.Build;

import cn.belnoro.android.deviceid.IdCallback;
import cn.belnoro.android.deviceid.IdSupplier;

/**
 * OAID 提供者工厂。OAID 来自厂商的系统服务，这里没有任何厂商服务可用，
 * 返回的提供者如实报告不支持。
 */
public class OaidSupplier {

    public static IdSupplier getSupplier(Context context) {
        return new IdSupplier() {
            @Override
            public boolean isSupported() {
                return false;
            }

            @Override
            public void request(IdCallback callback) {
                callback.onError(new UnsupportedOperationException("OAID not supported on " + Build.MANUFACTURER));
            }
        };
    }
}

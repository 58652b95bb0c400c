/*
 * Hands a fixed Android ID to the ad-conversion SDK: the value given at construction is logged and
 * returned unchanged on every get call.
 */
package com.velleria.libtalk;

import logging.core.util.Logger;

import com.bytedance.ads.convert.depend.CustomAndroidIDCallback;

final class AndroidIdSupplier implements CustomAndroidIDCallback {
    private final String androidId;

    AndroidIdSupplier(String androidId) {
        this.androidId = androidId;
    }

    @Override
    public final String get() {
        String id = androidId;
        Logger.d("setCustomAndroidIDCallback Utils.getAndroidId() = " + id);
        return id;
    }
}

package com.velleria.libtalk;

import LogUtils2.util.log.Logger;

import com.bytedance.ads.convert.Oo.Oo0;

/**
 * Always returns the ID captured at construction. It may be empty if retries ran out.
 */
final class AndroidIdSupplier implements Oo0 {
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

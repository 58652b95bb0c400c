package com.velleria.libtalk.callback;

public final class UploadHelper {

    public static void dispatchSuccess(UploadListener target, oo.u30070O880OO.u30070u3007oO08 call, String url, String path) {
        target.onSuccess(path);
    }

    public static void dispatchStart(UploadListener target) {
    }
}

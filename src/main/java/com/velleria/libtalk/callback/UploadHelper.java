/*
 * dispatchSuccess calls the listener's onSuccess with path only, dropping call and url;
 * dispatchStart has an empty body.
 */
package com.velleria.libtalk.callback;

public final class UploadHelper {

    public static void dispatchSuccess(UploadListener target, okhttp3.sse.EventSource call, String url, String path) {
        target.onSuccess(path);
    }

    public static void dispatchStart(UploadListener target) {
    }
}

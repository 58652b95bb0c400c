/*
 * Upload lifecycle listener: start, success, cancel, and completion with the EventSource, URL and
 * path.
 */
package com.velleria.libtalk.callback;

public interface UploadListener {
    void onComplete(okhttp3.sse.EventSource call, String url, String path);
    void onSuccess(String response);
    void onStart();
    void onCancel();
}

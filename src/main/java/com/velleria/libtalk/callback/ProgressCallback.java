/*
 * Reports integer progress tagged with the URL it belongs to.
 */
package com.velleria.libtalk.callback;

public interface ProgressCallback {
    void onProgress(String url, int progress);
}

/*
 * Reports integer progress with no source attached, unlike ProgressCallback.
 */
package com.velleria.libtalk.callback;

public interface ProgressListener {
    void onProgress(int progress);
}

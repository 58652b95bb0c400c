/*
 * Static success hook taking a download listener and file; its body does nothing.
 */
package com.velleria.libtalk.utils;

import java.io.File;

public final class DownloadListenerDefaults {
    public static void onDownloadSuccess(DownloadUtil.OnDownloadListener listener, File file) {
    }
}

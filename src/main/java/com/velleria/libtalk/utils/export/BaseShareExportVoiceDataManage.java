/*
 * Wraps DownloadUtil so callers get a plain success or an error message for one download.
 * OnCallBackOneResult is the success-only callback type that the upload manager reuses.
 */
package com.velleria.libtalk.utils.export;

import com.velleria.libtalk.utils.DownloadUtil;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Base of the export manager: downloads a file into a folder. Results arrive on the download
 * thread; callers move to the UI thread themselves.
 */
public class BaseShareExportVoiceDataManage {

    public interface OnCallBackOneResult {
        void onSuccess();
    }

    public interface OnCallBackTwoResult {
        void onSuccess();

        void onError(String error);
    }

    /**
     * Downloads url to saveDir/fileName, replacing an older copy.
     */
    public void downloadFile(String url, String saveDir, String fileName, OnCallBackTwoResult callback) {
        // A malformed url is reported at once on the caller's thread, and nothing is downloaded.
        URL target;
        try {
            target = new URL(url);
        } catch (MalformedURLException e) {
            callback.onError(e.getMessage());
            return;
        }
        DownloadUtil.get().download(target, saveDir, fileName, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                callback.onSuccess();
            }

            @Override
            public void onDownloading(int progress) {
            }

            @Override
            public void onDownloadFailed(Exception e) {
                callback.onError(e.getMessage());
            }
        });
    }
}

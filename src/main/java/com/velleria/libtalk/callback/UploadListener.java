package com.velleria.libtalk.callback;

public interface UploadListener {
    void onComplete(oo.u30070O880OO.u30070u3007oO08 call, String url, String path);
    void onSuccess(String response);
    void onStart();
    void onCancel();
}

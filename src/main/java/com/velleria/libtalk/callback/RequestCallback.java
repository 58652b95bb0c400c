package com.velleria.libtalk.callback;

public interface RequestCallback {
    void onSuccess(String message);

    void onFailed(String error);

    void onDone(String message, String data);
}

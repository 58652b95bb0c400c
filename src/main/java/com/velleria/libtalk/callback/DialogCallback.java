package com.velleria.libtalk.callback;

public interface DialogCallback {

    void callBack();
    void callDismissBack();
}

/*
 * Dialog hook: callBack must be implemented, and callDismissBack defaults to passing this to
 * CallbackBinder.bind.
 */
package com.velleria.libtalk.callback;

public interface DialogCallback {

    void callBack();
    default void callDismissBack() {
        CallbackBinder.bind(this);
    }
}
